/*
 * Keeps one child component in a null-layout panel beside a vertical scrollbar, sizing the child
 * to the panel's width minus the bar and sliding it up by the bar's value. setComponent swaps the
 * child, resets the bar to zero and calls layout, which recomputes the scroll range from the
 * child's preferred height. handleEvent then only moves the child on each scrollbar event, without
 * a new layout.
 */
package alririo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Scrollbar;

/**
 * A Panel that shows one child at the panel's width and scrolls it vertically with a scrollbar.
 * The child stays a child of this panel, so its controls' events go on up to the window.
 */
public class ComponentScroller extends Panel {
	private Component child;
	private Scrollbar bar = new Scrollbar(Scrollbar.VERTICAL);

	public ComponentScroller() {
		super();
		setLayout(null);
		add(bar);
	}

	public ComponentScroller(Component component) {
		this();
		setComponent(component);
	}

	public void setComponent(Component component) {
		if (child != null && child != component)
			remove(child);
		child = component;
		if (child.getParent() != this)
			add(child);
		bar.setValue(0);
		layout();
	}

	public void setVerticalLineIncrement(int increment) {
		bar.setLineIncrement(increment);
	}

	public void setVerticalPageIncrement(int increment) {
		bar.setPageIncrement(increment);
	}

	public Dimension preferredSize() {
		Dimension d = (child == null) ? new Dimension(0, 0) : child.preferredSize();
		return new Dimension(d.width + bar.preferredSize().width, d.height);
	}

	public Dimension minimumSize() {
		return new Dimension(50, 50);
	}

	public void layout() {
		Dimension d = size();
		int barWidth = bar.preferredSize().width;
		if (child == null || d.width == 0)
			return;
		int width = d.width - barWidth;
		child.resize(width, child.preferredSize().height);
		child.validate();
		int height = child.preferredSize().height;
		// Example: a 500-high child in a 200-high panel gives max 300, so the bar gets visible
		// amount 200 and maximum 500, and its value runs from 0 to 300.
		int max = Math.max(0, height - d.height);
		int value = Math.min(bar.getValue(), max);
		bar.setValues(value, d.height, 0, max + d.height);
		bar.reshape(width, 0, barWidth, d.height);
		child.reshape(0, -value, width, height);
	}

	public boolean handleEvent(Event e) {
		if (e.target == bar) {
			child.move(0, -bar.getValue());
			return true;
		}
		return super.handleEvent(e);
	}
}
