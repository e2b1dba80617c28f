package com.belnelio.cra.view.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

/**
 * Selects all text before copying, so the whole field is copied whatever was selected. The
 * selection is left in place afterwards.
 */
public class CopyAction extends AbstractAction {
    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /**
     * Text field for copy action
     */
    JTextField field;

    /**
     * Constructor
     *
     * @param field the field for copy action
     */
    public CopyAction(JTextField field) {
        this.field = field;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        field.selectAll();
        field.copy();
    }
}
