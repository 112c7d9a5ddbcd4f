/*
 * Toolbar button built from an Action, with no margin, a 30x30 size and an extra mouse listener.
 */
package com.syletor.textanz.gui.util;

import java.awt.Insets;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Icon-only toolbar button
 */
public class ToolbarButton extends JButton {
    public ToolbarButton(Action action, MouseListener mouseListener) {
        super(action);
        this.setMargin(new Insets(0, 0, 0, 0));
        this.setSize(30, 30);
        // Clears the label that the Action supplied, leaving only its icon.
        this.setText("");
        this.addMouseListener(mouseListener);
    }
}
