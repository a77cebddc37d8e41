/*
 * Builds the marker span for a list item: a BulletItemSpan at the configured level for bullet
 * lists, otherwise a numbered text marker.
 */
package app.resources;

public class BulletRenderer implements NodeSpanFactory {
  @Override
  public Object createNode(RenderProps renderProps, SpanConfig spanConfig) {
    Object span;
    if (SpanFactory.ListStyleSpan.BULLET == SpanFactory.LIST_ITEM_TYPE.get(spanConfig)) {
      span = new BulletItemSpan(renderProps.getTheme(), (Integer) SpanFactory.BULLET_LEVEL.get(spanConfig));
    } else {
      // Ordered number 3 gives the text "3." followed by a non-breaking space.
      span = new TextViewUtil(renderProps.getTheme(), SpanFactory.ORDERED_NUMBER.get(spanConfig) + ".\u00A0");
    }
    return span;
  }
}
