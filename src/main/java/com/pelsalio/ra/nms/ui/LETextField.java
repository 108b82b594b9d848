package com.pelsalio.ra.nms.ui;

import java.awt.TextField;

/** The program's one-line text field. */
public class LETextField extends TextField {
}
