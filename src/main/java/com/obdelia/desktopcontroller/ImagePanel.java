/*
 * Displays the latest device screen image centred inside a two-pixel border, optionally scaled to
 * a view size and optionally drawn through a grayscale conversion; without an image it draws two
 * centred lines of instructions. setImage takes each new frame, resizes the panel and three
 * ancestor containers when the frame size changes, and redraws a scaled copy into a reusable
 * buffer. paintComponent then draws either the original or that copy. setViewSize sets the target
 * view size and reapplies the current image. The border is black while focused and white
 * otherwise, and focus changes repaint.
 */
package com.obdelia.desktopcontroller;

import java.awt.AWTEvent;
import java.awt.Color;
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

public final class ImagePanel extends ScreenView implements ImageObserver, TileObserver, Runnable, Scrollable {

    boolean scaled = false;

    /**
     * Counts setImage calls.
     */
    private int updateCount;
    private BufferedImage scaledImage;

    /**
     * Ratio of view width to image width, recomputed by setImage; setScaled(false) resets it to 1.
     */
    double scale;

    BufferedImage image;
    private BufferedImageOp colorOp;
    int viewWidth;
    int viewHeight;
    int imageWidth;
    int imageHeight;

    KeyEventBatcher keyHandler;
    MouseEventBatcher mouseHandler;

    private boolean imageReady = true;
    ImagePanel self;
    /**
     * Set once the layout has been sized for the current image size, and cleared when a frame of a
     * different size arrives, so the costly resize runs only on size changes.
     */
    private boolean sizeLocked ;
    private boolean colorCorrect;

    ImagePanel focusTarget;
    boolean suppressRepaint = false;

    // when enabled, the image is drawn through a grayscale conversion
    final void setColorCorrection(boolean enable) {
	colorCorrect = enable;
	// The conversion op is created once, on first enable, and kept when correction is turned off.
	if (colorCorrect && (colorOp == null)) {
	    colorOp = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
	}
    }

    @Override
    public final void run() {
    }

    @Override
    final public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
	// Returning false once ALLBITS is reported tells the image producer that no further updates
	// are wanted.
	if ((infoflags & ImageObserver.ALLBITS) > 0) {
	    return false;
	} else {
	    return true;
	}
    }

    @Override
    final public boolean isFocusable() {
	return true;
    }

    @Override
    final public boolean isFocusTraversable() {
	return true;
    }

    public final void setScaled(boolean val) {
	scaled = val;
	// Turning scaling off resets scale, but viewWidth and viewHeight keep their values until the
	// next setImage copies the image size into them.
	if (!scaled) {
	    scale = 1;
	}
    }

    public final boolean isScaled() {
	return scaled;
    }

    ImagePanel(int w, int h) {
	scale = 1;
	sizeLocked = false;
	colorCorrect = false;

	self = this;
	focusTarget = this;
	this.setRequestFocusEnabled(true);


	// These sizes apply until the first image arrives.
	imageWidth = 320;
	imageHeight = 240;
	viewWidth = 320;
	viewHeight = 240;

	addKeyListener(new CanvasKeyListener(ImagePanel.this));
	addMouseListener(new CanvasMouseListener(ImagePanel.this));
	addMouseMotionListener(new NullMouseMotionListener(ImagePanel.this));
	addMouseWheelListener(new MouseWheelKeyListener(ImagePanel.this));
	this.enableEvents(AWTEvent.FOCUS_EVENT_MASK);
    }

    private void drawPlaceholder(Graphics g) {
	g.setColor(Color.WHITE);
	g.fillRect(0, 0, this.getWidth(), this.getHeight());
	g.setColor(Color.BLACK);
	FontMetrics metrics = g.getFontMetrics();
	String msgA = "Click the \"Connect Button\"";
	String msgB = "To connect to your Blackberry";
	int sW = metrics.stringWidth(msgA);
	int sW2 = metrics.stringWidth(msgB);

	// Each line is centred horizontally, with the first at one third and the second at half of the
	// panel height.
	g.drawString(msgA, (this.getWidth() - sW) / 2, this.getHeight() / 3);
	g.drawString(msgB, (this.getWidth() - sW2) / 2, this.getHeight() / 2);
    }

    public final void setViewSize(int w, int h) {
	this.viewWidth = w;
	this.viewHeight = h;

	// Four pixels are added for the two-pixel border on each side.
	Dimension newDim = new Dimension(this.viewWidth + 4, this.viewHeight + 4);
	setSize(newDim);
	setPreferredSize(newDim);
	if (image != null) {
	    // Reapplying the image rebuilds the scaled buffer at the new view size when scaling is on;
	    // when it is off, setImage resets the view to the image size.
	    setImage(image);
	}
	this.validate();
	this.invalidate();
	this.repaint();
    }

    @Override
    final public void paintComponent(Graphics g) {

	if (imageReady && (image != null)) {

	    if (this.isFocusOwner()) {
		g.setColor(Color.BLACK);
	    } else {
		g.setColor(Color.WHITE);
	    }

	    // Centres the bordered view; for example, a panel 330 wide with viewWidth 320 gives x =
	    // (330 - 320 - 4) / 2 = 3, and the image is drawn from x = 5.
	    int x = (this.getWidth() - this.viewWidth - 4) / 2;
	    int y = (this.getHeight() - this.viewHeight - 4) / 2;
	    g.drawRect(x, y, this.viewWidth + 1, this.viewHeight + 1);
	    g.drawRect(x + 1, y + 1, this.viewWidth + 2, this.viewHeight + 2);

	    Graphics2D g2d = (Graphics2D) g;

	    BufferedImage toDraw = image;
	    // scaledImage is refreshed on every setImage, but it is used only while scaled is true.
	    if (scaled) {
		toDraw = scaledImage;
	    }

	    if (!this.colorCorrect || (this.colorOp == null)) {
		g2d.drawImage(toDraw, x + 2, y + 2, null);
	    } else {
		g2d.drawImage(toDraw, this.colorOp, x + 2, y + 2);
	    }

	} else {
	    drawPlaceholder(g);
	}


    }

    @Override
    final public void tileUpdate(WritableRenderedImage image, int tileX, int tileY, boolean updated) {
    }

    @Override
    final public Dimension getPreferredScrollableViewportSize() {
	return getPreferredSize();
    }

    @Override
    final public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
	// Scrolls one pixel per unit step and ten per block step. Because neither dimension tracks the
	// viewport, scrollbars appear whenever the preferred size exceeds it.
	return 1;
    }

    @Override
    final public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
	return 10;
    }

    @Override
    final public boolean getScrollableTracksViewportWidth() {
	return false;
    }

    @Override
    final public boolean getScrollableTracksViewportHeight() {
	return false;
    }

    final void setImage(BufferedImage image) {

	updateCount++;

	int w = image.getWidth();
	int h = image.getHeight();

	if (sizeLocked && ((w != imageWidth) || (h != imageHeight))) {
	    // if the size doesnt match, unlock and change the size
	    sizeLocked = false;
	}

	imageWidth = w;
	imageHeight = h;

	if (!scaled) {
	    viewWidth = imageWidth;
	    viewHeight = imageHeight;
	}

	// The panel must then be nested at least three containers deep, since the parent, grandparent
	// and great-grandparent are all resized and revalidated.
	if (!sizeLocked) {
	    Dimension newDim = new Dimension(this.viewWidth + 4, this.viewHeight + 4);
	    this.getParent().setPreferredSize(newDim);
	    this.getParent().setMaximumSize(newDim);
	    this.getParent().setSize(newDim);

	    setSize(newDim);
	    setPreferredSize(newDim);

	    this.getParent().invalidate();
	    this.getParent().getParent().invalidate();
	    this.getParent().getParent().getParent().invalidate();


	    this.getParent().validate();
	    this.getParent().getParent().validate();
	    this.getParent().getParent().getParent().validate();

	    sizeLocked = true;
	}

	imageReady = true;

	this.image = image;

	// make sure the scaled image is the right size
	boolean needNewBuffer = (scaledImage == null);
	// The buffer is reallocated only when the view size differs from its current size; otherwise
	// it is reused and drawn over.
	if (scaledImage != null) {
	    if ((scaledImage.getWidth() != viewWidth) || (scaledImage.getHeight() != viewHeight)) {
		needNewBuffer = true;
	    }
	}
	if (needNewBuffer) {
	    scaledImage = new BufferedImage(viewWidth, viewHeight, BufferedImage.TYPE_INT_ARGB);
	}

	Graphics2D g2d = scaledImage.createGraphics();
	// The factor comes from the widths alone and is applied to both axes. For example, a 480×360
	// frame with a 320×240 view gives scale 0.667 and fills the buffer exactly, while a different
	// aspect ratio leaves part of the buffer unfilled or cut off.
	scale = 1.0 * viewWidth / imageWidth;
	AffineTransform transform = AffineTransform.getScaleInstance(scale, scale);
	g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
	g2d.drawImage(this.image, transform, null);

	g2d.dispose();

	this.invalidate();
	    this.repaint();
    }

    @Override
    final protected void processFocusEvent(FocusEvent e) {

	// Repainting after the default handling switches the border colour between focused and
	// unfocused.
	super.processFocusEvent(e);
	this.invalidate();
	this.repaint();
    }

    final BufferedImage getImage() {
	return image;
    }

    final void setScaleScreen(boolean scaled) {
	setScaled(scaled);
    }

    /**
     * The batchers are only stored here, for use by the attached listeners.
     */
    final void setInputHandlers(KeyEventBatcher keys, MouseEventBatcher pointer) {
	keyHandler = keys;
	mouseHandler = pointer;
    }
}
