// Stand-in for android-wheel's OnWheelChangedListener (kankan.wheel.widget); its obfuscated name is not in
// the source, so this stand-in names it b.
package kankan.wheel.widget;

public interface b {
    /** onChanged. */
    void a(WheelView wheel, int oldValue, int newValue);
}
