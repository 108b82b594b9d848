/*
 * Shows an error message in a modal dialog over the given frame, closed by either the OK button or
 * the window's close box.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Shows an error message modally with an OK button; the constructor returns once it is closed. */
public class LEErrorDialog extends Dialog {

    public LEErrorDialog(Frame parent, String message) {
        super(parent, "Error", true);
        add(BorderLayout.CENTER, new Label(message));
        Button ok = new Button("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        Panel p = new Panel();
        p.add(ok);
        add(BorderLayout.SOUTH, p);
        // AWT does not close a window on its own, so without this the close box would leave the
        // dialog open and the constructor blocked.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        pack();
        setLocationRelativeTo(parent);
        // The dialog is modal, so this call blocks until dispose runs; the dialog must be built
        // and packed before it.
        setVisible(true);
    }
}
