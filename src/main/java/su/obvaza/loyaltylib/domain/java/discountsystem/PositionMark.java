/*
 * A mark shown for a receipt position: a text plus text and background colours, all kept as
 * unparsed strings whose format depends only on whoever writes them.
 */
package su.obvaza.loyaltylib.domain.java.discountsystem;

/**
 * Пометка для позиции чека.
 */
public class PositionMark {

    private String text;
    private String textColor;
    private String backgroundColor;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
