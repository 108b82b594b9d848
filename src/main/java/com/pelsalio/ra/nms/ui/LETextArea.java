package com.pelsalio.ra.nms.ui;

import java.awt.TextArea;

/** The program's multi-line text area. */
public class LETextArea extends TextArea {
}
