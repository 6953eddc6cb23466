package com.evdanix.qbank_transfer.bean;

/** Asks the shell to open the mini program from the question bank. */
public class QbankZTToAppletEvent {
}
