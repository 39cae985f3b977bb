/*
 * Single-pointer version of the same touch handling. A down event inside the zoom rectangle
 * triggers a(), b() or c() on the passed b_2, chosen by horizontal third. Each move passes the
 * previous and current points to the c_2 helper when D() is true, and up resets the stored point.
 * Fields b and c hold the last touch position between events.
 */
package org.a;

import android.graphics.RectF;
import android.view.MotionEvent;

import org.a.a.g;
import org.a.a.j;

public class f implements d_2 {
    private RectF d;
    private b_2 f;
    private org.a.d.c_2 e;
    private org.a.c.b_2 a;
    private float b;
    private float c;

    public f(b_2 view, org.a.a.a_2 chart) {
        this.d = new RectF();
        this.f = view;
        this.d = this.f.getZoomRectangle();
        if (chart instanceof j) {
            this.a = ((j)chart).b();
        } else {
            this.a = ((g)chart).a();
        }

        if (this.a.D()) {
            this.e = new org.a.d.c_2(chart);
        }

    }

    @Override
    public boolean a(MotionEvent event) {
        int action = event.getAction();
        float newX;
        float newY;
        if (this.a != null && action == 2) {
            // Up resets the point to 0, not -1, so this test passes for every move after an up
            // unless the stored coordinates are negative.
            if (this.b >= 0.0F || this.c >= 0.0F) {
                newX = event.getX();
                newY = event.getY();
                if (this.a.D()) {
                    this.e.a(this.b, this.c, newX, newY);
                }

                this.b = newX;
                this.c = newY;
                this.f.d();
                return true;
            }
        } else if (action == 0) {
            this.b = event.getX();
            this.c = event.getY();
            if (this.a != null && this.a.z() && this.d.contains(this.b, this.c)) {
                if (this.b < this.d.left + this.d.width() / 3.0F) {
                    this.f.a();
                } else if (this.b < this.d.left + this.d.width() * 2.0F / 3.0F) {
                    this.f.b();
                } else {
                    this.f.c();
                }

                return true;
            }
        } else if (action == 1) {
            this.b = 0.0F;
            this.c = 0.0F;
        }

        // Unconsumed events return the negation of E(), as in e_2.
        return !this.a.E();
    }
}
