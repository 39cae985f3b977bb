package com.mitetro.mplus.protocol;

/**
 * One "<name>" found in the input: its name and the indexes of '<' and '>'.
 */
class Tag {
    private int start;
    private int end;
    private String name;

    int getStart() {
        return start;
    }

    void setStart(int start) {
        this.start = start;
    }

    int getEnd() {
        return end;
    }

    void setEnd(int end) {
        this.end = end;
    }

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }
}
