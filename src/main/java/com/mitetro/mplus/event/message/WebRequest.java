/*
 * Describes a request by key, type and enabled flag, all set through the constructor and
 * changeable afterwards by setters.
 */
package com.mitetro.mplus.event.message;

public class WebRequest extends WebEvent {
    private String key;
    private int type;
    /**
     * This defaults to true, but the constructor always overwrites it with its argument.
     */
    private boolean enabled = true;
    private Object payload;

    public WebRequest(String key, int type, boolean enabled) {
        // The constructor goes through the setters, so anything added to them also applies at
        // construction.
        setKey(key);
        setType(type);
        setEnabled(enabled);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Object getPayload() {
        return payload;
    }
}
