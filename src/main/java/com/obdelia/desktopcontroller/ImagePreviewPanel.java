/*
 * Displays device screen images in a focusable, scrollable Swing panel that also installs key,
 * click and wheel listeners. setImage stores each new image, resizes the panel and its ancestors
 * only when the image size changes, and prebuilds a scaled copy. paintComponent then centers the
 * plain or scaled image inside a two-pixel outline that is black while the panel has focus and
 * white otherwise, optionally passing it through a grayscale conversion. Focus events trigger a
 * repaint so the outline color follows focus.
 */
package com.obdelia.desktopcontroller;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.event.FocusEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorConvertOp;
import java.awt.image.ImageObserver;
import java.awt.image.TileObserver;
import java.awt.image.WritableRenderedImage;

import javax.swing.JComponent;
import javax.swing.Scrollable;

import com.obdelia.desktopcontroller.event.KeyEventBatcher;
import com.obdelia.desktopcontroller.event.MouseEventBatcher;

/**
 * Panel that shows up the Blackberry screen
 *
 */
public final class ImagePreviewPanel extends ScreenView implements ImageObserver, TileObserver, Runnable, Scrollable {

	public final void run() {

	}

    public final boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {

        // Returning false once ALLBITS is set tells the image producer that the image is complete
        // and no further updates are wanted.
        if ((infoflags & ALLBITS) > 0) return false;

        return true; // Keep fetching
    }

	public final boolean isFocusable() {
		return true;
	}

	public final boolean isFocusTraversable() {
		return true;
	}
    /**
     * Clearing scaled resets scale to 1.0; the display sizes follow the image again only at the
     * next setImage call.
     */
    public final void setScaled(boolean f) { scaled = f; if(!f) scale = 1.0; }
    public final boolean getScaled() { return scaled; }
	ImagePreviewPanel(int width, int height) {
		super();
		self = this;
		owner = this;
		this.setRequestFocusEnabled(true);
		imageWidth = 320;
		imageHeight = 240;
		displayWidth = imageWidth;
		displayHeight = imageHeight;
		placeholderImage = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
		placeholderImage.addTileObserver(this);
		colorConvertOp = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
		this.addKeyListener(new CanvasKeyListener(this));
		this.addMouseListener(new CanvasClickListener(this));
        this.addMouseWheelListener(new WheelKeyListener(this));
		// Focus events are enabled so that processFocusEvent runs and repaints the outline.
		this.enableEvents(AWTEvent.FOCUS_EVENT_MASK);
	}

	private void drawPlaceholder(Graphics g) {
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.setColor(Color.BLACK);
		FontMetrics fm = g.getFontMetrics();
		String s = "Click the \"Connect Button\"";
		String s2 = "To connect to your Blackberry";
		int w = fm.stringWidth(s);
		int w2 = fm.stringWidth(s2);
		g.drawString(s, (getWidth() - w) / 2, getHeight() / 3);
		g.drawString(s2, (getWidth() - w2) / 2, getHeight() / 2);
	}

	public final void paintComponent(Graphics g) {
		if (showImage) {
			if (image == null) {
				drawPlaceholder(g);
				return;
			}
			if (this.isFocusOwner()) {
				g.setColor(Color.BLACK);
			} else {
				g.setColor(Color.WHITE);
			}
			// The 4 reserves two outline pixels per side; for a 330-wide panel and a 320-wide
			// display, x is (330 - 320 - 4) / 2 = 3 and the image starts at 5.
			int x = (getWidth() - displayWidth - 4) / 2;
			int y = (getHeight() - displayHeight - 4) / 2;

			g.drawRect(x, y, displayWidth + 1, displayHeight + 1);
			g.drawRect(x + 1, y + 1, displayWidth + 2, displayHeight + 2);
			Graphics2D g2 = (Graphics2D) g;
			BufferedImage img = image;
            if(scaled) img = scaledImage;
			if (!colorConvert) {
				g2.drawImage(img, x + 2, y + 2, null);
			} else {
				g2.drawImage(img, colorConvertOp, x + 2, y + 2);
			}
		} else {
			if (placeholderImage == null) {
				drawPlaceholder(g);
				return;
			} else {
				g.drawImage(placeholderImage, 0, 0, null);
			}
		}
	}

	public final void tileUpdate(WritableRenderedImage image, int tileX, int tileY, boolean willBeWritable) {

	}

	public final Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public final int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 1;
	}

	public final int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 10;
	}

	/**
	 * Returning false keeps the panel at its own size inside a viewport, so scroll bars appear
	 * when the viewport is smaller.
	 */
	public final boolean getScrollableTracksViewportWidth() {
		return false;
	}

	public final boolean getScrollableTracksViewportHeight() {
		return false;
	}

	final void setImage(BufferedImage img) {
		updateCount++;
		int w = img.getWidth();
		int h = img.getHeight();
		// sizeLocked stays true across images of the same size, so the layout pass below runs only
		// for the first image and after a size change.
		if (sizeLocked) {
			if (w != imageWidth || h != imageHeight) sizeLocked = false;
		}
		imageWidth = w;
		imageHeight = h;
		if(!scaled) {
			displayWidth = imageWidth;
			displayHeight = imageHeight;
		}
		if (!sizeLocked) {
			// Needs at least three ancestors, otherwise getParent returns null and this throws;
			// that third ancestor is hidden while sizes are reset and validated, then shown again.
			Container sp = this.getParent().getParent().getParent();
			sp.setVisible(false);
			// Display size plus the 4-pixel outline, so a 320 by 240 display gives 324 by 244.
			Dimension d = new Dimension(displayWidth + 4, displayHeight + 4);
			System.out.println(">> SET SIZE " + d);
			getParent().setPreferredSize(d);
			getParent().setMaximumSize(d);
			getParent().setSize(d);
			setSize(d);
			setPreferredSize(d);
			System.out.println(this.getParent());
			getParent().invalidate();
			getParent().getParent().invalidate();
			getParent().getParent().getParent().invalidate();
			getParent().validate();
			getParent().getParent().validate();
			getParent().getParent().getParent().validate();
			sp.setVisible(true);
			sizeLocked = true;
		}
		showImage = true;
		image = img;
		// Rebuilt on every call. scale comes from the widths alone and is used for both axes, so a
		// 640-wide image with a 320-wide display gives 0.5. When scaled is true the display sizes
		// keep their earlier values; otherwise scale is 1.0 and this is a plain copy.
		scaledImage = new BufferedImage(displayWidth, displayHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = scaledImage.createGraphics();
		scale = ((1.0 * displayWidth) / (1.0 * imageWidth));
		AffineTransform at = AffineTransform.getScaleInstance(scale, scale);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g2.drawImage(image, at, null);
		g2.dispose();
		this.invalidate();
		this.repaint();
	}

	protected final void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		this.invalidate();
		this.repaint();
	}

	int imageWidth;
	int imageHeight;
	int displayWidth;
	int displayHeight;
    boolean scaled = false;
    double scale = 1.0;
	private boolean showImage = true;
	private BufferedImage scaledImage;
	BufferedImage image;
	private BufferedImage placeholderImage;
	private BufferedImageOp colorConvertOp;
	private boolean sizeLocked = false;
	private int updateCount = 0;
	boolean colorConvert = false;

	ImagePreviewPanel owner;
	ImagePreviewPanel self;
	KeyEventBatcher keyListener;
	MouseEventBatcher mouseListener;

	final BufferedImage getImage() {
		return image;
	}

	final void setScaleScreen(boolean scaled) {
		setScaled(scaled);
	}

	final void setInputHandlers(KeyEventBatcher keys, MouseEventBatcher pointer) {
		keyListener = keys;
		mouseListener = pointer;
	}
}
