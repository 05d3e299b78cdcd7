/*
 * Holds a fixed item array for a WheelView: it gives an item by index, the count, and each item's
 * toString text as the labels the wheel shows.
 */
package wheelpicker;

/**
 * 滚轮的数据: an array of items.
 */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	public T getItem(int index) {
		return items[index];
	}

	int getItemsCount() {
		return items.length;
	}

	String[] getItems() {
		String[] texts = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			texts[i] = items[i].toString();
		}
		return texts;
	}
}
