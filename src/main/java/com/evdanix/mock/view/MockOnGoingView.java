package com.evdanix.mock.view;

/** The list of open mock exams, as its presenter shows it. */
public interface MockOnGoingView extends MockExamView {
}
