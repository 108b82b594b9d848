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

/**
 * A modal question with one button per option; the caller shows it with setVisible(true). Pressing
 * an option closes it and calls the client's confirmAction(option, data); closing the window calls
 * cancelAction(data).
 */
public class LEConfirmDialog extends Dialog {

    public static final String YES = "Yes";
    public static final String NO = "No";

    public LEConfirmDialog(Frame parent, LEConfirmClient client, String message, String[] options, Object data) {
        // true makes it modal, so setVisible(true) blocks the caller until dispose is called.
        super(parent, "Confirm", true);
        add(BorderLayout.CENTER, new Label(message));
        Panel p = new Panel();
        // With an empty options array there are no buttons; only closing the window answers.
        for (int i = 0; i < options.length; i++) {
            // A fresh local on each pass lets every button report its own label.
            String option = options[i];
            Button b = new Button(option);
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Disposed before the client runs, so this dialog is already gone when the
                    // client acts.
                    dispose();
                    client.confirmAction(option, data);
                }
            });
            p.add(b);
        }
        add(BorderLayout.SOUTH, p);
        // AWT dialogs do not close by themselves; without this listener the close box would do
        // nothing.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
                client.cancelAction(data);
            }
        });
        pack();
        setLocationRelativeTo(parent);
    }
}
