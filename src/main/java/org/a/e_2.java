/*
 * Touch handler that turns MotionEvents into calls on the b_2 passed in and on helper objects. The
 * constructor takes that b_2's zoom rectangle and reads an org.a.c.b_2 from the chart, through b()
 * for a j and a() otherwise. It creates the c_2 helper only when D() is true, and the e helper
 * only when z() is true. Fields b and c hold the first pointer's last position and d and e the
 * second pointer's, so each move is measured against the previous event.
 */
package org.a;

import android.graphics.RectF;
import android.view.MotionEvent;

import org.a.a.g;
import org.a.a.j;
import org.a.d.e;

public class e_2 implements d_2 {
    private RectF f;
    private b_2 i;
    private org.a.d.c_2 g;
    private e h;
    private org.a.c.b_2 a;
    private float b;
    private float c;
    private float d;
    private float e;

    public e_2(b_2 view, org.a.a.a_2 chart) {
        this.f = new RectF();
        this.i = view;
        this.f = this.i.getZoomRectangle();
        if (chart instanceof j) {
            this.a = ((j)chart).b();
        } else {
            // Any chart that is not a j is cast to g, so other chart types throw
            // ClassCastException.
            this.a = ((g)chart).a();
        }

        if (this.a.D()) {
            this.g = new org.a.d.c_2(chart);
        }

        if (this.a.z()) {
            this.h = new e(chart, true, 1.0F);
        }

    }

    @Override
    public boolean a(MotionEvent event) {
        int action = event.getAction();
        float newX;
        float newY;
        float oldDist1;
        float newDist1;
        float newDist2;
        float coeff;
        // Action 2 is MotionEvent.ACTION_MOVE. It is handled only while b or c is non-negative,
        // and pointer-up sets both to -1, so moves are ignored until the next down event.
        if (this.a != null && action == 2) {
            if (this.b >= 0.0F || this.c >= 0.0F) {
                newX = event.getX(0);
                newY = event.getY(0);
                if (event.getPointerCount() > 1 && (this.d >= 0.0F || this.e >= 0.0F) && this.a.z()) {
                    float newX2 = event.getX(1);
                    float newY2 = event.getY(1);
                    // oldDist1 and newDist1 are the current horizontal and vertical gaps between
                    // the pointers, and oldDist2 and newDist2 the previous ones, despite their
                    // names.
                    oldDist1 = Math.abs(newX - newX2);
                    newDist1 = Math.abs(newY - newY2);
                    float oldDist2 = Math.abs(this.b - this.d);
                    newDist2 = Math.abs(this.c - this.e);
                    // Slope of each pointer's own movement. With dx 10 and dy 2 the ratio is 0.2,
                    // which is at most 0.25, so two such flat moves select type 1 with the
                    // horizontal gap ratio, e.g. 105/100 = 1.05. Ratios of 3.73 or more on both
                    // pointers select type 2 with the vertical gap ratio.
                    coeff = Math.abs(newY - this.c) / Math.abs(newX - this.b);
                    float coeff2 = Math.abs(newY2 - this.e) / Math.abs(newX2 - this.d);
                    float zoom;
                    if (coeff <= 0.25D && coeff2 <= 0.25D) {
                        zoom = oldDist1 / oldDist2;
                        this.a(zoom, 1);
                    } else if (coeff >= 3.73D && coeff2 >= 3.73D) {
                        zoom = newDist1 / newDist2;
                        this.a(zoom, 2);
                    } else if (Math.abs(newX - this.b) >= Math.abs(newY - this.c)) {
                        this.a(oldDist1 / oldDist2, 0);
                    } else {
                        this.a(newDist1 / newDist2, 0);
                    }

                    this.d = newX2;
                    this.e = newY2;
                } else if (this.a.D()) {
                    this.g.a(this.b, this.c, newX, newY);
                    this.d = 0.0F;
                    this.e = 0.0F;
                }

                this.b = newX;
                this.c = newY;
                this.i.d();
                return true;
            }
        } else if (action == 0) {
            this.b = event.getX(0);
            this.c = event.getY(0);
            if (this.a != null && this.a.z() && this.f.contains(this.b, this.c)) {
                if (this.b < this.f.left + this.f.width() / 3.0F) {
                    this.i.a();
                } else if (this.b < this.f.left + this.f.width() * 2.0F / 3.0F) {
                    this.i.b();
                } else {
                    this.i.c();
                }

                return true;
            }
        } else if (action == 1 || action == 6) {
            this.b = 0.0F;
            this.c = 0.0F;
            this.d = 0.0F;
            this.e = 0.0F;
            if (action == 6) {
                this.b = -1.0F;
                this.c = -1.0F;
            }
        }

        // Events not consumed above return the negation of E().
        return !this.a.E();
    }

    private void a(float zoomR, int type) {
        // The ratio is clamped to the range 0.9 to 1.1, and the strict comparisons then skip the
        // clamped extremes. So 1.05 is applied, while 1.3 becomes 1.1F and is dropped, and a
        // single step never changes by 10% or more.
        zoomR = Math.min(Math.max(zoomR, 0.9F), 1.1F);
        if (this.h != null && zoomR > 0.9D && zoomR < 1.1D) {
            this.h.a(zoomR);
            this.h.b(type);
        }

    }
}
