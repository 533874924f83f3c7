/*
 * Holds a title, a subtitle and two lists of TextUtil items. addItem files field id 4 under
 * primaryItems and id 3 under secondaryItems, and drops any other id.
 */
package com.obdelia.desktopcontroller;

import java.util.Vector;

public final class SearchResults
{
  public String title;
  public String subtitle;
  public Vector primaryItems = new Vector();

  public Vector secondaryItems = new Vector();

  public final void addItem(int fieldId, int attr, String value)
  {
    if (fieldId == 4) {
      this.primaryItems.add(new TextUtil(fieldId, attr, value));
    } else if (fieldId == 3)
      this.secondaryItems.add(new TextUtil(fieldId, attr, value));
  }
}
