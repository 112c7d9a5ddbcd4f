package com.syletor.textanz.gui.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Paints a label's text and icon turned by 90 degrees: clockwise reads top to bottom,
 * counter-clockwise reads bottom to top.
 */
public class VerticalLabelUI extends BasicLabelUI {
	private boolean clockwise;

	public VerticalLabelUI(boolean clockwise) {
		this.clockwise = clockwise;
	}

	/**
	 * The horizontal label's size with width and height swapped.
	 */
	@Override
	public Dimension getPreferredSize(JComponent c) {
		Dimension size = super.getPreferredSize(c);
		return new Dimension(size.height, size.width);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		JLabel label = (JLabel) c;
		String text = label.getText();
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
		if (icon == null && text == null) {
			return;
		}
		FontMetrics fm = g.getFontMetrics(label.getFont());
		Insets insets = c.getInsets();

		// The label is laid out as if horizontal, in a view whose width is the label's height.
		Rectangle viewR = new Rectangle(insets.top, insets.left, c.getHeight() - insets.top - insets.bottom,
				c.getWidth() - insets.left - insets.right);
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		String clippedText = layoutCL(label, fm, text, icon, viewR, iconR, textR);

		Graphics2D g2 = (Graphics2D) g.create();
		if (clockwise) {
			g2.translate(c.getWidth(), 0);
			g2.rotate(Math.PI / 2);
		} else {
			g2.translate(0, c.getHeight());
			g2.rotate(-Math.PI / 2);
		}
		if (icon != null) {
			icon.paintIcon(c, g2, iconR.x, iconR.y);
		}
		if (text != null) {
			int textY = textR.y + fm.getAscent();
			if (label.isEnabled()) {
				paintEnabledText(label, g2, clippedText, textR.x, textY);
			} else {
				paintDisabledText(label, g2, clippedText, textR.x, textY);
			}
		}
		g2.dispose();
	}
}
