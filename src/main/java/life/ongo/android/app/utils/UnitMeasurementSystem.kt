/*
 * The unit systems TimeFormatter divides meters by: miles or kilometers.
 */
package life.ongo.android.app.utils

enum class UnitMeasurementSystem {
    Imperial,
    Metric
}
