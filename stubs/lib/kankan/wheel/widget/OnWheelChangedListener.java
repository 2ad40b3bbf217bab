/*
 * Stand-in for the OnWheelChangedListener interface of the third-party wheel picker library
 * (kankan.wheel.widget), written from this app's callers.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {

	/** Called whenever the wheel's current item changes, by scrolling or by setCurrentItem. */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
