/*
 * Turns bracketed text codes such as "[Smile]" inside a SpannableStringBuilder into inline image
 * spans, using one shared catalogue of codes and drawable resources. Callers reach the single
 * instance through instance1 and call createEmoji or inputEmoji. Both walk every code from
 * getCodeList and rewrite the builder in place through a recursive per-code helper. Each helper
 * asks Image64Util for a bitmap keyed by the code plus a size string, loads the drawable and asks
 * again when that first call returns null, then wraps the bitmap with IMSpanUtils. The catalogue
 * queue is filled once on first use and kept for the life of the process.
 */
package com.im.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import com.blankj.utilcode.util.ImageUtils
import com.im.sdk.R
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The private constructor leaves the instance created in the companion's instance1 getter as the
 * only way to obtain this class.
 */
class ExpressionUtils private constructor() {
    /**
     * Catalogue of emoji entries, empty until getExpressionEmojiList fills it. This same queue
     * object is handed to callers, so anything they add or remove changes which codes later
     * conversions look for.
     */
    private val list = ConcurrentLinkedQueue<ExpressionEmoji>()

    companion object {
        // Volatile so that a thread reading a non-null instance outside the lock also sees the
        // fully constructed object.
        @Volatile
        private var instance: ExpressionUtils? = null
        // Double-checked lazy singleton: the first check skips locking once the instance exists,
        // and the second check inside the lock stops two threads that both saw null from each
        // creating an instance.
        val instance1: ExpressionUtils
            get() {
                if (instance == null) {
                    synchronized(this) {
                        if (instance == null) {
                            instance = ExpressionUtils()
                        }
                    }
                }
                // Non-null here because every path that found null assigns the instance before
                // reaching this line.
                return instance!!
            }
    }

    /**
     * Synchronized so that two first callers cannot both see an empty queue and each append the
     * full set, which would leave every entry duplicated.
     */
    @Synchronized
    fun getExpressionEmojiList(): ConcurrentLinkedQueue<ExpressionEmoji> {
        // The early return makes the fill happen once. Insertion order below is the order in which
        // createEmoji and inputEmoji process codes. Each code has exactly one "[" at its start and
        // one "]" at its end, so no code occurs inside another, and that order does not change
        // which text gets replaced.
        if (list.isNotEmpty())  return list
        // Each entry pairs a code with its drawable. The same pairs are repeated in the when table
        // of getExpressionEmojiResId, and a code added here but not there is drawn with the smile
        // drawable.
        list.add(ExpressionEmoji(1, "[Smile]", R.drawable.emoji_smile))
        list.add(ExpressionEmoji(1, "[Drool]", R.drawable.emoji_drool))
        list.add(ExpressionEmoji(1, "[CoolGuy]", R.drawable.emoji_coolguy))
        list.add(ExpressionEmoji(1, "[Sob]", R.drawable.emoji_sob))
        list.add(ExpressionEmoji(1, "[Shy]", R.drawable.emoji_shy))
        list.add(ExpressionEmoji(1, "[Silent]", R.drawable.emoji_silent))
        list.add(ExpressionEmoji(1, "[Sleep]", R.drawable.emoji_sleep))
        list.add(ExpressionEmoji(1, "[Cry]", R.drawable.emoji_cry))
        list.add(ExpressionEmoji(1, "[Awkward]", R.drawable.emoji_awkward))
        list.add(ExpressionEmoji(1, "[Angry]", R.drawable.emoji_angry))
        list.add(ExpressionEmoji(1, "[Tongue]", R.drawable.emoji_tongue))
        list.add(ExpressionEmoji(1, "[Grin]", R.drawable.emoji_grin))
        list.add(ExpressionEmoji(1, "[Surprise]", R.drawable.emoji_surprise))
        list.add(ExpressionEmoji(1, "[Frown]", R.drawable.emoji_frown))
        list.add(ExpressionEmoji(1, "[Puke]", R.drawable.emoji_puke))
        list.add(ExpressionEmoji(1, "[Chuckle]", R.drawable.emoji_chuckle))
        list.add(ExpressionEmoji(1, "[Joyful]", R.drawable.emoji_joyful))
        list.add(ExpressionEmoji(1, "[Smug]", R.drawable.emoji_smug))
        list.add(ExpressionEmoji(1, "[Drowsy]", R.drawable.emoji_drowsy))
        list.add(ExpressionEmoji(1, "[Panic]", R.drawable.emoji_panic))
        list.add(ExpressionEmoji(1, "[Sweat]", R.drawable.emoji_sweat))
        list.add(ExpressionEmoji(1, "[Laugh]", R.drawable.emoji_laugh))
        list.add(ExpressionEmoji(1, "[Scold]", R.drawable.emoji_scold))
        list.add(ExpressionEmoji(1, "[Shocked]", R.drawable.emoji_shocked))
        list.add(ExpressionEmoji(1, "[Shhh]", R.drawable.emoji_shhh))
        list.add(ExpressionEmoji(1, "[Dizzy]", R.drawable.emoji_dizzy))
        list.add(ExpressionEmoji(1, "[Toasted]", R.drawable.emoji_toasted))
        list.add(ExpressionEmoji(1, "[Skull]", R.drawable.emoji_skull))
        list.add(ExpressionEmoji(1, "[Hammer]", R.drawable.emoji_hammer))
        list.add(ExpressionEmoji(1, "[Bye]", R.drawable.emoji_bye))
        list.add(ExpressionEmoji(1, "[Wipe]", R.drawable.emoji_wipe))
        list.add(ExpressionEmoji(1, "[Handclap]", R.drawable.emoji_handclap))
        list.add(ExpressionEmoji(1, "[Flushed]", R.drawable.emoji_flushed))
        list.add(ExpressionEmoji(1, "[Trick]", R.drawable.emoji_trick))
        list.add(ExpressionEmoji(1, "[BahL]", R.drawable.emoji_bah_))
        list.add(ExpressionEmoji(1, "[Yawn]", R.drawable.emoji_yawn))
        list.add(ExpressionEmoji(1, "[Shrunken]", R.drawable.emoji_shrunken))
        list.add(ExpressionEmoji(1, "[Sly]", R.drawable.emoji_sly))
        list.add(ExpressionEmoji(1, "[Kiss]", R.drawable.emoji_kiss))
        list.add(ExpressionEmoji(1, "[Whimper]", R.drawable.emoji_whimper))
        list.add(ExpressionEmoji(1, "[Lol]", R.drawable.emoji_lol))
        list.add(ExpressionEmoji(1, "[Wrath]", R.drawable.emoji_wrath))
        list.add(ExpressionEmoji(1, "[LetDown]", R.drawable.emoji_letdown))
        list.add(ExpressionEmoji(1, "[Duh]", R.drawable.emoji_duh))
        list.add(ExpressionEmoji(1, "[Helpless]", R.drawable.emoji_helpless))
        list.add(ExpressionEmoji(1, "[Facepalm]", R.drawable.emoji_facepalm))
        list.add(ExpressionEmoji(1, "[Smirk]", R.drawable.emoji_smirk))
        list.add(ExpressionEmoji(1, "[Concernet]", R.drawable.emoji_concernet))
        list.add(ExpressionEmoji(1, "[Yeah]", R.drawable.emoji_yeah))
        list.add(ExpressionEmoji(1, "[Onlooker]", R.drawable.emoji_onlooker))
        list.add(ExpressionEmoji(1, "[GoForlt]", R.drawable.emoji_goforlt))
        list.add(ExpressionEmoji(1, "[OMG]", R.drawable.emoji_omg))
        list.add(ExpressionEmoji(1, "[Doge]", R.drawable.emoji_doge))
        list.add(ExpressionEmoji(1, "[NoProblem]", R.drawable.emoji_noprob))
        list.add(ExpressionEmoji(1, "[Wow]", R.drawable.emoji_wow))
        list.add(ExpressionEmoji(1, "[Boring]", R.drawable.emoji_boring))
        list.add(ExpressionEmoji(1, "[Sigh]", R.drawable.emoji_sigh))
        list.add(ExpressionEmoji(1, "[SpurtingBlood]", R.drawable.emoji_spurtingblood))
        list.add(ExpressionEmoji(1, "[Broken]", R.drawable.emoji_broken))
        list.add(ExpressionEmoji(1, "[Lips]", R.drawable.emoji_lips))
        list.add(ExpressionEmoji(1, "[Heart]", R.drawable.emoji_heart))
        list.add(ExpressionEmoji(1, "[BrokenHeart]", R.drawable.emoji_brokenheart))
        list.add(ExpressionEmoji(1, "[Hug]", R.drawable.emoji_hug))
        list.add(ExpressionEmoji(1, "[ThumbsUp]", R.drawable.emoji_thumbsup))
        list.add(ExpressionEmoji(1, "[ThumbsDown]", R.drawable.emoji_thumbsdown))
        list.add(ExpressionEmoji(1, "[Shake]", R.drawable.emoji_shake))
        list.add(ExpressionEmoji(1, "[Peace]", R.drawable.emoji_peace))
        list.add(ExpressionEmoji(1, "[LoveYou]", R.drawable.emoji_loveyou))
        list.add(ExpressionEmoji(1, "[OK]", R.drawable.emoji_ok))
        list.add(ExpressionEmoji(1, "[Worship]", R.drawable.emoji_worship))
        list.add(ExpressionEmoji(1, "[Cheers]", R.drawable.emoji_cheers))
        list.add(ExpressionEmoji(1, "[Coffee]", R.drawable.emoji_coffee))
        list.add(ExpressionEmoji(1, "[Cake]", R.drawable.emoji_cake))
        list.add(ExpressionEmoji(1, "[Rose]", R.drawable.emoji_rose))
        list.add(ExpressionEmoji(1, "[Wilt]", R.drawable.emoji_wilt))
        list.add(ExpressionEmoji(1, "[Bomb]", R.drawable.emoji_bomb))
        list.add(ExpressionEmoji(1, "[Poop]", R.drawable.emoji_poop))
        list.add(ExpressionEmoji(1, "[Moon]", R.drawable.emoji_moon))
        list.add(ExpressionEmoji(1, "[Sun]", R.drawable.emoji_sun))
        list.add(ExpressionEmoji(1, "[Party]", R.drawable.emoji_party))
        list.add(ExpressionEmoji(1, "[GiftF]", R.drawable.emoji_gift))
        // Returns the live queue rather than a copy.
        return list
    }

    /**
     * Produces a width-by-height bitmap for an emoji. The drawable is looked up by the entry's
     * code through getExpressionEmojiResId rather than taken from the entry, so an unknown code
     * yields the smile image. The context parameter is not used.
     */
    fun getExpressionEmojiBitMap(context: Context, emoji: ExpressionEmoji, width: Int, height: Int): Bitmap {
        // The true flag makes createScaledBitmap filter while scaling, which smooths the resized
        // image.
        return Bitmap.createScaledBitmap(
            ImageUtils.getBitmap(getExpressionEmojiResId(emoji)),
            width, height, true
        )
    }

    /**
     * Replaces every catalogue code in content with an image span and returns the same builder it
     * was given, now modified. Codes are handled one at a time in catalogue order, and
     * createEmoji1 replaces all occurrences of one code before the next code is tried.
     */
    fun createEmoji(content: SpannableStringBuilder, width: Int, height: Int, sizeEmoji: String ="16dp"): SpannableStringBuilder {
        var contentstr = content
        val codeList = getCodeList()
        for (code in codeList) {
            // The reassignment keeps the chain correct, although createEmoji1 returns the builder
            // it was passed.
            contentstr = createEmoji1(contentstr, code, width, height, sizeEmoji)
        }
        return contentstr
    }

    /**
     * Follows the same walk as createEmoji, but goes through inputEmoji1. That helper builds each
     * span from the ExpressionEmoji entry instead of the number 2, and it searches forward from
     * the last replacement instead of from the start.
     */
    fun inputEmoji(content: SpannableStringBuilder, width: Int, height: Int, sizeEmoji: String ="16dp"): SpannableStringBuilder {
        var contentstr = content
        val codeList = getCodeList()
        for (code in codeList) {
            contentstr = inputEmoji1(contentstr, code, width, height, sizeEmoji)
        }
        return contentstr
    }

    // Replaces each occurrence of code after startIndex with an image span, recursing past the inserted span
    private fun inputEmoji1(content: SpannableStringBuilder, code: String, width: Int, height: Int, sizeEmoji: String ="16dp", startIndex: Int = 0): SpannableStringBuilder {
        // Stops once the search start reaches the last character. An empty builder returns at
        // once, because 0 >= -1.
        if (startIndex >= content.length - 1) return content
        // The first call searches the builder itself. Later calls search only the text from
        // startIndex onward, copied to a String, so indexOf below gives an offset relative to
        // startIndex.
        var sub = if (startIndex == 0) content else content.subSequence(startIndex, content.length).toString()
        return if (sub.contains(code)) {
            var start = sub.indexOf(code)
            // Shifts the offset back into builder coordinates. For example, startIndex 5 and a
            // match at 2 in sub give start 7.
            if(startIndex > 0) {
                start += startIndex
            }
            var resId = getExpressionEmojiResId(code)
            var emoji = ExpressionEmoji(1, code, resId)
            var bitmap: Bitmap? = null
            if (code.isNotBlank()) {
                // First tries Image64Util with a key made of the code and the size, such as
                // "[OK]16dp", and no source bitmap. Only when that call yields null is the
                // drawable decoded and passed in on a second call.
                bitmap = Image64Util.base64ToBitmap(code + sizeEmoji, null, width, height)
                if (bitmap == null) {
                    bitmap = ImageUtils.getBitmap(resId)
                    bitmap = Image64Util.base64ToBitmap(code + sizeEmoji, bitmap, width, height)
                }
            }
            val suffixSpanBuild1 = if (bitmap != null) {
                IMSpanUtils().appendImage(bitmap, emoji).create()
            } else null
            // Deleting the code text and inserting the span at the same offset keeps the text
            // before and after it in place.
            content.replace(start, start + code.length, "")
            content.insert(start, suffixSpanBuild1)
            // Continues from start plus the code length, measured in the already modified builder.
            // Recursion ends when the remaining text no longer contains the code or the start
            // passes the end.
            inputEmoji1(content, code, width, height, sizeEmoji, start + code.length)
        } else {
            content
        }
    }


    /**
     * Replaces every occurrence of code in content with an image span, always searching from the
     * beginning. Recursion ends only when content no longer contains code, so the inserted span
     * text must not itself contain code.
     */
    private fun createEmoji1(content: SpannableStringBuilder, code: String, width: Int, height: Int, sizeEmoji: String ="16dp"): SpannableStringBuilder {
        return if (content.contains(code)) {
            var start = content.indexOf(code)
            var resId = getExpressionEmojiResId(code)
            var bitmap: Bitmap? = null
            if (code.isNotBlank()) {
                // Uses the same two-step bitmap lookup as inputEmoji1: first the key alone, then
                // the decoded drawable when the first call returns null.
                bitmap = Image64Util.base64ToBitmap(code + sizeEmoji, null, width, height)
                if (bitmap == null) {
                    bitmap = ImageUtils.getBitmap(resId)
                    bitmap = Image64Util.base64ToBitmap(code + sizeEmoji, bitmap, width, height)
                }
            }
            val suffixSpanBuild1 = if (bitmap != null) {
                // The span is built from the bitmap and the number 2, where inputEmoji1 passes the
                // emoji entry instead.
                IMSpanUtils().appendImage(bitmap, 2).create()
            } else null
            content.replace(start, start + code.length, "")
            content.insert(start, suffixSpanBuild1)
            // Each call removes one occurrence and then searches the whole builder again, so the
            // recursion depth equals the number of occurrences of this code.
            createEmoji1(content, code, width, height, sizeEmoji)
        } else {
            content
        }

    }

    /**
     * Returns the codes in catalogue order. Calling this fills the catalogue on first use.
     */
    fun getCodeList(): List<String> {
        return getExpressionEmojiList().map { it.code }
    }


    /**
     * Looks up the drawable by the entry's code, so the resource id stored in the entry is never
     * consulted.
     */
    private fun getExpressionEmojiResId(emoji: ExpressionEmoji): Int {
        return getExpressionEmojiResId(emoji.code)
    }

    private fun getExpressionEmojiResId(code: String): Int {
        // Maps a code to its drawable. Any code not listed falls back to emoji_smile, so a lookup
        // never fails, but an unknown code shows the smile image.
        return when (code) {
            "[Smile]" -> R.drawable.emoji_smile
            "[Drool]" -> R.drawable.emoji_drool
            "[CoolGuy]" -> R.drawable.emoji_coolguy
            "[Sob]" -> R.drawable.emoji_sob
            "[Shy]" -> R.drawable.emoji_shy
            "[Silent]" -> R.drawable.emoji_silent
            "[Sleep]" -> R.drawable.emoji_sleep
            "[Cry]" -> R.drawable.emoji_cry
            "[Awkward]" -> R.drawable.emoji_awkward
            "[Angry]" -> R.drawable.emoji_angry
            "[Tongue]" -> R.drawable.emoji_tongue
            "[Grin]" -> R.drawable.emoji_grin
            "[Surprise]" -> R.drawable.emoji_surprise
            "[Frown]" -> R.drawable.emoji_frown
            "[Puke]" -> R.drawable.emoji_puke
            "[Chuckle]" -> R.drawable.emoji_chuckle
            "[Joyful]" -> R.drawable.emoji_joyful
            "[Smug]" -> R.drawable.emoji_smug
            "[Drowsy]" -> R.drawable.emoji_drowsy
            "[Panic]" -> R.drawable.emoji_panic
            "[Sweat]" -> R.drawable.emoji_sweat
            "[Laugh]" -> R.drawable.emoji_laugh
            "[Scold]" -> R.drawable.emoji_scold
            "[Shocked]" -> R.drawable.emoji_shocked
            "[Shhh]" -> R.drawable.emoji_shhh
            "[Dizzy]" -> R.drawable.emoji_dizzy
            "[Toasted]" -> R.drawable.emoji_toasted
            "[Skull]" -> R.drawable.emoji_skull
            "[Hammer]" -> R.drawable.emoji_hammer
            "[Bye]" -> R.drawable.emoji_bye
            "[Wipe]" -> R.drawable.emoji_wipe
            "[Handclap]" -> R.drawable.emoji_handclap
            "[Flushed]" -> R.drawable.emoji_flushed
            "[Trick]" -> R.drawable.emoji_trick
            "[BahL]" -> R.drawable.emoji_bah_
            "[Yawn]" -> R.drawable.emoji_yawn
            "[Shrunken]" -> R.drawable.emoji_shrunken
            "[Sly]" -> R.drawable.emoji_sly
            "[Kiss]" -> R.drawable.emoji_kiss
            "[Whimper]" -> R.drawable.emoji_whimper
            "[Lol]" -> R.drawable.emoji_lol
            "[Wrath]" -> R.drawable.emoji_wrath
            "[LetDown]" -> R.drawable.emoji_letdown
            "[Duh]" -> R.drawable.emoji_duh
            "[Helpless]" -> R.drawable.emoji_helpless
            "[Facepalm]" -> R.drawable.emoji_facepalm
            "[Smirk]" -> R.drawable.emoji_smirk
            "[Concernet]" -> R.drawable.emoji_concernet
            "[Yeah]" -> R.drawable.emoji_yeah
            "[Onlooker]" -> R.drawable.emoji_onlooker
            "[GoForlt]" -> R.drawable.emoji_goforlt
            "[OMG]" -> R.drawable.emoji_omg
            "[Doge]" -> R.drawable.emoji_doge
            "[NoProblem]" -> R.drawable.emoji_noprob
            "[Wow]" -> R.drawable.emoji_wow
            "[Boring]" -> R.drawable.emoji_boring
            "[Sigh]" -> R.drawable.emoji_sigh
            "[SpurtingBlood]" -> R.drawable.emoji_spurtingblood
            "[Broken]" -> R.drawable.emoji_broken
            "[Lips]" -> R.drawable.emoji_lips
            "[Heart]" -> R.drawable.emoji_heart
            "[BrokenHeart]" -> R.drawable.emoji_brokenheart
            "[Hug]" -> R.drawable.emoji_hug
            "[ThumbsUp]" -> R.drawable.emoji_thumbsup
            "[ThumbsDown]" -> R.drawable.emoji_thumbsdown
            "[Shake]" -> R.drawable.emoji_shake
            "[Peace]" -> R.drawable.emoji_peace
            "[LoveYou]" -> R.drawable.emoji_loveyou
            "[OK]" -> R.drawable.emoji_ok
            "[Worship]" -> R.drawable.emoji_worship
            "[Cheers]" -> R.drawable.emoji_cheers
            "[Coffee]" -> R.drawable.emoji_coffee
            "[Cake]" -> R.drawable.emoji_cake
            "[Rose]" -> R.drawable.emoji_rose
            "[Wilt]" -> R.drawable.emoji_wilt
            "[Bomb]" -> R.drawable.emoji_bomb
            "[Poop]" -> R.drawable.emoji_poop
            "[Moon]" -> R.drawable.emoji_moon
            "[Sun]" -> R.drawable.emoji_sun
            "[Party]" -> R.drawable.emoji_party
            "[GiftF]" -> R.drawable.emoji_gift
            else -> R.drawable.emoji_smile
        }
    }

}
