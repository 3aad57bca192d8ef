package com.dalvedex.prblaster.utils;

import com.jgoodies.looks.plastic.theme.SkyBluer;

/**
 * The blue Plastic theme of PR Blaster.
 */
public class BlueviziaTheme extends SkyBluer {

    public String getName() {
        return "Bluevizia";
    }
}
