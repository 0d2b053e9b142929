/*
 * Small helpers, each computing one integer result or building one string, with no shared state
 * between them. Integer helpers wrap silently on overflow and divide with truncation toward zero.
 * Helpers that take a StringBuilder append to the caller's builder and return its whole content,
 * so earlier text is included.
 */
package androidx.camera.core.impl.utils

import android.graphics.Canvas
import androidx.fragment.app.Fragment
import java.io.File
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Multiplication runs before division, so mulDivAdd(3, 5, 2, 1) is 15 / 2 + 1 = 8; a * b can wrap
 * before the division, and c = 0 throws ArithmeticException.
 */
fun mulDivAdd(a: Int, b: Int, c: Int, acc: Int) = a * b / c + acc

/**
 * Drops head characters from the start and tail from the end: dropEnds(1, 2, "abcdef") is "cde";
 * head + tail above the length throws StringIndexOutOfBoundsException.
 */
fun dropEnds(tail: Int, head: Int, s: String) = s.substring(head, s.length - tail)

/**
 * Division runs first and truncates: divMulAdd(5, 2, 3, 1) is 2 * 3 + 1 = 7, where mulDivAdd(5, 3,
 * 2, 1) gives 8.
 */
fun divMulAdd(a: Int, b: Int, c: Int, acc: Int) = a / b * c + acc

fun addMulMul(a: Int, b: Int, add: Int, factor: Int) = (a * b + add) * factor

fun diffScaleOffset(value: Double, base: Double, scale: Double, offset: Double) =
    (value - base) * scale + offset

fun diffScaleOffsetInt(value: Int, base: Int, scale: Int, offset: Int) =
    (value - base) * scale + offset

fun sizeScaleOffset(size: List<*>, scale: Int, offset: Int) = size.size * scale + offset

/**
 * Signed and unsigned 64-bit products share the same low 64 bits, so the result always equals a *
 * b.
 */
fun multiplyUnsignedLong(a: Long, b: Long) = a.toULong().times(b.toULong()).toLong()

fun linearLong(a: Long, x: Long, y: Long, b: Long) = a * x + y + b

/**
 * end counts back from the end, with 1 meaning the last element; 0, a negative end, or one above
 * size throws IndexOutOfBoundsException.
 */
fun getFromEnd(list: ArrayList<*>, end: Int) = list[list.size - end]

// The expression parameter only names the result for a null check.
fun appendCharAndGet(c: Char, expression: String, builder: StringBuilder): String {
    // The returned text is the builder's full content, not just c.
    builder.append(c)
    return builder.toString()
}

// Uses Java's indexOf(int) so that supplementary code points are found as well.
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun substringAfterIndex(ch: Int, delta: Int, s: String) =
    s.substring((s as java.lang.String).indexOf(ch) + delta)

/**
 * A null sep is written as "null": concatIntsWithStrings(1, 2, "p", null) gives "p1null2".
 */
fun concatIntsWithStrings(a: Int, b: Int, prefix: String, sep: String?) =
    StringBuilder(prefix).append(a).append(sep).append(b).toString()

fun appendHex(hex: Int, builder: StringBuilder): String {
    builder.append(Integer.toHexString(hex))
    return builder.toString()
}

fun concatLong(value: Long, prefix: String) = StringBuilder(prefix).append(value).toString()

/**
 * A null file is written as "null"; otherwise File.toString, its path, is appended.
 */
fun concatFile(file: File?, prefix: String) = StringBuilder(prefix).append(file).toString()

fun appendClassName(clazz: Class<*>, builder: StringBuilder, separator: String?): String {
    builder.append(clazz.name)
    builder.append(separator)
    return builder.toString()
}

/**
 * Uses Class.getName, unlike appendObjectClass, which appends Class.toString with its "class " or
 * "interface " prefix.
 */
fun concatObjectClassName(obj: Any, prefix: String) = prefix + obj.javaClass.name

fun appendObjectClass(obj: Any, builder: StringBuilder): String {
    builder.append(obj.javaClass)
    return builder.toString()
}

fun concatFragment(value: String, obj: Fragment?, prefix: String?) =
    StringBuilder(value).append(obj).append(prefix).toString()

fun concatObject(value: String, obj: Any?) = StringBuilder(value).append(obj).toString()

/**
 * Kotlin string concatenation writes each null argument as "null".
 */
fun concatThree(tag: String?, classLabel: String?, opacity: String?) = tag + classLabel + opacity

fun appendFour(
    builder: StringBuilder,
    a: String?,
    b: String?,
    c: String?,
    d: String?,
): String {
    builder.append(a)
    builder.append(b)
    builder.append(c)
    builder.append(d)
    return builder.toString()
}

// The name parameters below only serve as messages for the null checks of the values before them.
fun newBuilderWithChecks(
    first: CharSequence,
    firstName: String,
    redos: CharSequence,
    redosName: String,
    checks: CharSequence?,
) = StringBuilder().append(checks)

/**
 * Only total reaches the builder; a null total becomes the text "null".
 */
fun newBuilderWithFunction1(
    line: CharSequence,
    lineName: String,
    checks: Function1<*, *>,
    checksName: String,
    total: CharSequence?,
) = StringBuilder().append(total)

fun newBuilderWithFunction2(
    line: CharSequence,
    lineName: String,
    results: Function2<*, *, *>,
    resultsName: String,
    line2: CharSequence?,
) = StringBuilder().append(line2)

fun newBuilderFrom(s: String?) = StringBuilder().append(s)

/**
 * Returns the StringBuilder itself, not a String, so callers can keep appending.
 */
fun concatLongBetween(head: String, value: Long, tail: String?) =
    StringBuilder(head).append(value).append(tail)

fun invokeWithSum(base: Int, row: Int, callback: Function1<Int, *>) {
    // The sum wraps on Int overflow before callback sees it.
    callback(base + row)
}

// The marker parameters only delimit an inlined finally block.
fun restoreCanvas(canvas: Canvas, finallyStartMarker: Int, depth: Int, finallyEndMarker: Int) {
    // Pops every save above depth, which is normally the value an earlier Canvas.save returned.
    canvas.restoreToCount(depth)
}
