/*
 * Package-private interface that declares no methods.
 */
package tv.peel.widget;

interface StructuredViewPagerMarker {
}
