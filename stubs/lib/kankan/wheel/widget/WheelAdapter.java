/*
 * Stand-in for the WheelAdapter interface of the third-party wheel picker library
 * (kankan.wheel.widget), written from this app's callers. Supplies the rows a WheelView shows.
 */
package kankan.wheel.widget;

public interface WheelAdapter {

	/** Number of rows. */
	int getItemsCount();

	/** Text of the row at index, or null when index is outside 0 .. getItemsCount() - 1. */
	String getItem(int index);
}
