/*
 * Builds a three-button question dialog whose buttons and close box all go through answer, which
 * stores the choice and disposes the window. Callers read the choice through isCanceled and
 * shouldReboot.
 */
package com.pelsalio.ra.nms.forms;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Asks whether to reboot the device: Reboot, Don't reboot or Cancel (closing the window cancels).
 * When modal, the constructor returns once it is answered, which is how the view reads the answer.
 */
public class LERebootDialog extends Dialog {

    /**
     * Both stay false until answered, so a non-modal dialog read early reports neither reboot nor
     * cancel.
     */
    boolean m_reboot;
    boolean m_canceled;

    public LERebootDialog(Frame parent, String[] messageLines, boolean modal) {
        super(parent, "Reboot", modal);
        Panel msg = new Panel(new GridLayout(0, 1));
        for (int i = 0; i < messageLines.length; i++)
            msg.add(new Label(messageLines[i]));
        add(BorderLayout.CENTER, msg);
        Panel p = new Panel();
        p.add(button("Reboot", true, false));
        p.add(button("Don't reboot", false, false));
        p.add(button("Cancel", false, true));
        add(BorderLayout.SOUTH, p);
        // Closing the window records the same answer as Cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                answer(false, true);
            }
        });
        pack();
        setLocationRelativeTo(parent);
        // For a modal dialog this call blocks until answer disposes it, so the fields are set by
        // the time the constructor returns; a non-modal one returns at once.
        setVisible(true);
    }

    /**
     * Each button carries its own answer pair: Reboot gives true and false, Don't reboot false and
     * false, Cancel false and true.
     */
    Button button(String label, boolean reboot, boolean cancel) {
        Button b = new Button(label);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                answer(reboot, cancel);
            }
        });
        return b;
    }

    /**
     * The fields are set before dispose, so a caller woken by the modal dialog closing already
     * sees the answer.
     */
    void answer(boolean reboot, boolean cancel) {
        m_reboot = reboot;
        m_canceled = cancel;
        dispose();
    }

    public boolean isCanceled() {
        return m_canceled;
    }

    public boolean shouldReboot() {
        return m_reboot;
    }
}
