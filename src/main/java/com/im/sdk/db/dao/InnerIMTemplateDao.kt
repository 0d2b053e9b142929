/*
 * Declares lookup, insert, count and max-sequence reads for IMTemplateEntity rows.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.model.IMTemplateEntity

/**
 * Template rows.
 */
interface InnerIMTemplateDao {
    /**
     * Both keys are non-null; a null result is allowed.
     */
    fun getTemplateContent(action: String, lang: String): IMTemplateEntity?

    fun getTemplateMaxSequence(): Long

    fun insertTemplates(list: List<IMTemplateEntity?>?)

    fun getTemplateCount(): Int


}
