package com.belnelio.cra.view.common;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JLabel;

/**
 * This class is a JLabel with a blue font color and an underlining style to
 * represent a clickable link.
 */
public class URLLabel extends JLabel {

  /** The unique ID. */
  private static final long serialVersionUID = 1L;

  /** The url associated with this label. */
  private String url;

  /**
   * Instantiates a URL label.
   * 
   * @param label
   *          its display name.
   * @param url
   *          the URL associated to this label.
   */
  public URLLabel(String label, String url) {
    // The text is wrapped in HTML so Swing draws it underlined. The label is inserted as is, so
    // any markup in it is rendered too.
    super("<HTML><U>" + label + "</U></HTML>");
    this.url = url;
    setForeground(Color.blue.darker());
    setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  /**
   * Set the URL link.
   * 
   * @param url
   *          The URL link to set.
   */
  public void setURL(String url) {
    // Only the stored link changes. The displayed text keeps the label given at construction.
    this.url = url;
  }

  /**
   * Get the URL link.
   * 
   * @return the URL link.
   */
  public String getURL() {
    return url;
  }
}
