// Plain stand-in for the maker's licence library class com.bluevizia.util.preference.SerialNumberPnl
// (licence checks not rebuilt): a field for the serial number, filled with the current one.
package com.bluevizia.util.preference;

import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SerialNumberPnl extends JPanel {
    private JTextField txtSerial = new JTextField(30);

    public SerialNumberPnl(String cipher) {
        super(new BorderLayout(6, 0));
        txtSerial.setText(cipher);
        add(new JLabel("Serial number:"), BorderLayout.WEST);
        add(txtSerial, BorderLayout.CENTER);
    }

    public String getSerialNumber() {
        return txtSerial.getText();
    }
}
