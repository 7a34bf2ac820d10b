package alririo;

import java.awt.Button;
import java.awt.Dimension;

/**
 * The main goal of this class is to allow the programmer to set a minumum size
 * in order to control a button's size in an environment that would otherwise
 * stretch a button to unacceptable proportions.
 */

public class XButton extends Button {
    /**
     * These values apply only while the matching flag is set. The reset methods clear just the
     * flags and keep the stored values.
     */
    private int minWidth;
    private int minHeight;
    private boolean bWidthSet = false;
    private boolean bHeightSet = false;

    public XButton(String buttonText) {
        super(buttonText);
        }

    public void setMinimumSize(Dimension size) {
        minWidth = size.width;
        minHeight = size.height;
        bHeightSet = true;
        bWidthSet = true;
        }

    public void setMinimumWidth(int width) {
        minWidth = width;
        bWidthSet = true;
        }

    public void setMinimumHeight(int height) {
        minHeight = height;
        bHeightSet = true;
        }

    public void resetMinimumSize() {
        bHeightSet = false;
        bWidthSet = false;
        }

    public void resetMinimumWidth() {
        bWidthSet = false;
        }

    public void resetMinimumHeight() {
        bHeightSet = false;
        }
    
    /**
     * Each side is the larger of AWT's default minimum and the set value. For example, a default
     * of 75x23 with a minimum width of 100 gives 100x23. A set value smaller than the default
     * never shrinks the button.
     */
    public Dimension minimumSize() {
        Dimension minSize = super.minimumSize();
        /* If the default minimum is bigger than the specified values... */ 
        if (bWidthSet && minWidth > minSize.width)
            minSize.width = minWidth;
        if (bHeightSet && minHeight > minSize.height)
            minSize.height = minHeight;
        /* ...then ignore the specified values */

        return minSize;
        }
    }
