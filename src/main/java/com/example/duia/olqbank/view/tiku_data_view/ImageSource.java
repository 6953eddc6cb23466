package com.example.duia.olqbank.view.tiku_data_view;

/** Where a title's pictures are read from: the device's storage, the app's assets or the web. */
public enum ImageSource {
	SDCARD, ASSERT, HTTP
}
