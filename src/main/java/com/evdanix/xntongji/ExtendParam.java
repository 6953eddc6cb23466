package com.evdanix.xntongji;

/** Extra values a track carries under "extendParam"; written out as JSON. */
public class ExtendParam {
}
