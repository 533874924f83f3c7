package com.obdelia.desktopcontroller;

import java.util.Vector;

public final class SearchResults
{
  public String title;
  public String subtitle;
  public Vector primaryItems = new Vector();

  public Vector secondaryItems = new Vector();

  /**
   * Kind 4 goes to primaryItems and kind 3 to secondaryItems. Any other kind is dropped.
   */
  public final void addItem(int paramInt1, int paramInt2, String paramString)
  {
    if (paramInt1 == 4) {
      this.primaryItems.add(new TextUtil(paramInt1, paramInt2, paramString));
    } else if (paramInt1 == 3)
      this.secondaryItems.add(new TextUtil(paramInt1, paramInt2, paramString));
  }
}
