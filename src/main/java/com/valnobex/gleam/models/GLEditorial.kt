/*
 * Wraps a stored editorial record so callers work with GLLook objects and text in the current
 * language, not the raw storage fields. Look properties turn GLLook wrappers into their
 * GLLookModel entries and back again. Each text field has one setter per language suffix (En, Es,
 * Pt, Br, Fr). A matching getter picks one of these by the app's language code and falls back to
 * the En value. getLooksIds uses the look properties to collect identifiers for the whole
 * editorial.
 */
package com.valnobex.gleam.models

import com.valnobex.gleam.GLConfiguration
import com.valnobex.gleam.core.utils.GLLanguage
import com.valnobex.gleam.models.storageModels.GLEditorialModel
import com.valnobex.gleam.models.storageModels.GLLookModel
import io.realm.RealmList
import java.util.ArrayList
import java.util.Date

/**
 * All reads and writes go straight through to the wrapped model, so changes show on that model at
 * once.
 */
class GLEditorial(model: GLEditorialModel) :
    GLBaseModelWrapper<GLEditorialModel>(model) {

    /**
     * Starts from a new, empty GLEditorialModel.
     */
    constructor() : this(GLEditorialModel())

    var identifier: Int
        get() = model.identifier
        set(value) {
            model.identifier = value
        }
    var coverLook: GLLook?
        get() {
            // Each read builds a new GLLook around the stored model, so two reads give different
            // wrapper objects for the same stored look.
            model.coverLook?.let {
                return GLLook(it)
            }?: run {
                return null
            }
        }
        set(value) {
            // Although the property type is nullable, this setter requires a non-null look,
            // because of the non-null assertion.
            model.coverLook = value!!.model
        }
    var inspirationalLooks: List<GLLook>
        get() = model.inspirationalLooks!!.map { GLLook(it) }

        set(value) {
            // Builds a new list of the wrappers' models in the given order and replaces the stored
            // list, rather than changing the old one.
            val list = RealmList<GLLookModel>()

            value?.forEach {
                list.add(it.model)
            }

            model.inspirationalLooks = list
        }

    var buyableLooks: List<GLLook>
        get() = model.buyableLooks!!.map { GLLook(it) }

        set(value) {
            val list = RealmList<GLLookModel>()

            value?.forEach {
                list.add(it.model)
            }

            model.buyableLooks = list
        }
    /**
     * Read-only here. It is written only as text through setPublishDate.
     */
    val publish_date: Date
        get() = model.publishDate

    // Parses the given text with the app's date format
    fun setPublishDate(publish_date: String) {
        // The text must match the format that GLConfiguration returns. If it does not match,
        // parsing fails and the stored date stays as it was.
        model.publishDate = GLConfiguration.getGLDateFormat().parse(publish_date)
    }

    /**
     * Each setter fills one language slot. Only the slot that matches the current language code is
     * read back by the matching getter below.
     */
    fun setMainTitleEn(mainTitleEn: String) {
        model.mainTitleEn = mainTitleEn
    }

    fun setMainTitleEs(mainTitleEs: String) {
        model.mainTitleEs = mainTitleEs
    }

    fun setMainTitlePt(mainTitlePt: String) {
        model.mainTitlePt = mainTitlePt
    }

    fun setMainTitleBr(mainTitleBr: String) {
        model.mainTitleBr = mainTitleBr
    }
    fun setMainTitleFr(mainTitleFr: String) {
        model.mainTitleFr = mainTitleFr
    }

    fun setMainTextEn(mainTextEn: String) {
        model.mainTextEn = mainTextEn
    }
    fun setMainTextPt(mainTextPt: String) {
        model.mainTextPt = mainTextPt
    }
    fun setMainTextBr(mainTextBr: String) {
        model.mainTextBr = mainTextBr
    }
    fun setMainTextEs(mainTextEs: String) {
        model.mainTextEs = mainTextEs
    }
    fun setMainTextFr(mainTextFr: String) {
        model.mainTextFr = mainTextFr
    }

    fun setSecundaryTitleEn(secundaryTitleEn: String) {
        model.secundaryTitleEn = secundaryTitleEn
    }
    fun setSecundaryTitleEs(secundaryTitleEs: String) {
        model.secundaryTitleEs = secundaryTitleEs
    }
    fun setSecundaryTitlePt(secundaryTitlePt: String) {
        model.secundaryTitlePt = secundaryTitlePt
    }
    fun setSecundaryTitleBr(secundaryTitleBr: String) {
        model.secundaryTitleBr = secundaryTitleBr
    }
    fun setSecundaryTitleFr(secundaryTitleFr: String) {
        model.secundaryTitleFr = secundaryTitleFr
    }

    fun setSecundaryTextEn(secundaryTextEn: String) {
        model.secundaryTextEn = secundaryTextEn
    }
    fun setSecundaryTextEs(secundaryTextEs: String) {
        model.secundaryTextEs = secundaryTextEs
    }
    fun setSecundaryTextPt(secundaryTextPt: String) {
        model.secundaryTextPt = secundaryTextPt
    }
    fun setSecundaryTextBr(secundaryTextBr: String) {
        model.secundaryTextBr = secundaryTextBr
    }
    fun setSecundaryTextFr(secundaryTextFr: String) {
        model.secundaryTextFr = secundaryTextFr
    }

    fun setListTitleEn(listTitleEn: String) {
        model.listTitleEn = listTitleEn
    }
    fun setListTitleEs(listTitleEs: String) {
        model.listTitleEs = listTitleEs
    }
    fun setListTitlePt(listTitlePt: String) {
        model.listTitlePt = listTitlePt
    }
    fun setListTitleBr(listTitleBr: String) {
        model.listTitleBr = listTitleBr
    }
    fun setListTitleFr(listTitleFr: String) {
        model.listTitleFr = listTitleFr
    }

    fun setListTextEn(listTextEn: String) {
        model.listTextEn = listTextEn
    }
    fun setListTextEs(listTextEs: String) {
        model.listTextEs = listTextEs
    }
    fun setListTextPt(listTextPt: String) {
        model.listTextPt = listTextPt
    }
    fun setListTextBr(listTextBr: String) {
        model.listTextBr = listTextBr
    }
    fun setListTextFr(listTextFr: String) {
        model.listTextFr = listTextFr
    }

    /**
     * Compares the current code with the ES, PT, BR and FR codes in that order, and returns the
     * first match. Any other code, English included, gives the En value. For example, if the code
     * equals the FR code, this returns mainTitleFr.
     */
    fun getMainTitle(): String {
        val language = GLLanguage.getGLLanguageCode()
        return if (language == GLLanguage.LanguageCode.ES.code) {
            model.mainTitleEs
        } else if (language == GLLanguage.LanguageCode.PT.code) {
            model.mainTitlePt
        } else if (language == GLLanguage.LanguageCode.BR.code) {
            model.mainTitleBr
        } else if (language == GLLanguage.LanguageCode.FR.code) {
            model.mainTitleFr
        } else {
            model.mainTitleEn
        }
    }

    /**
     * Uses the same language selection and English fallback as getMainTitle, applied to the main
     * text fields.
     */
    fun getMainText(): String {
        val language = GLLanguage.getGLLanguageCode()
        return if (language == GLLanguage.LanguageCode.ES.code) {
            model.mainTextEs
        } else if (language == GLLanguage.LanguageCode.PT.code) {
            model.mainTextPt
        } else if (language == GLLanguage.LanguageCode.BR.code) {
            model.mainTextBr
        } else if (language == GLLanguage.LanguageCode.FR.code) {
            model.mainTextFr
        } else {
            model.mainTextEn
        }
    }

    /**
     * Uses the same language selection as getMainTitle, applied to the secondary title fields.
     */
    fun getSecundaryTitle(): String {
        val language = GLLanguage.getGLLanguageCode()
        return if (language == GLLanguage.LanguageCode.ES.code) {
            model.secundaryTitleEs
        } else if (language == GLLanguage.LanguageCode.PT.code) {
            model.secundaryTitlePt
        } else if (language == GLLanguage.LanguageCode.BR.code) {
            model.secundaryTitleBr
        } else if (language == GLLanguage.LanguageCode.FR.code) {
            model.secundaryTitleFr
        } else {
            model.secundaryTitleEn
        }
    }

    /**
     * Uses the same language selection as getMainTitle, applied to the secondary text fields.
     */
    fun getSecundaryText(): String {
        val language = GLLanguage.getGLLanguageCode()
        return if (language == GLLanguage.LanguageCode.ES.code) {
            model.secundaryTextEs
        } else if (language == GLLanguage.LanguageCode.PT.code) {
            model.secundaryTextPt
        } else if (language == GLLanguage.LanguageCode.BR.code) {
            model.secundaryTextBr
        } else if (language == GLLanguage.LanguageCode.FR.code) {
            model.secundaryTextFr
        } else {
            model.secundaryTextEn
        }
    }

    /**
     * Uses the same language selection as getMainTitle, applied to the list title fields.
     */
    fun getListTitle(): String {
        val language = GLLanguage.getGLLanguageCode()
        return if (language == GLLanguage.LanguageCode.ES.code) {
            model.listTitleEs
        } else if (language == GLLanguage.LanguageCode.PT.code) {
            model.listTitlePt
        } else if (language == GLLanguage.LanguageCode.BR.code) {
            model.listTitleBr
        } else if (language == GLLanguage.LanguageCode.FR.code) {
            model.listTitleFr
        } else {
            model.listTitleEn
        }
    }

    /**
     * Uses the same language selection as getMainTitle, applied to the list text fields.
     */
    fun getListText(): String {
        val language = GLLanguage.getGLLanguageCode()
        return if (language == GLLanguage.LanguageCode.ES.code) {
            model.listTextEs
        } else if (language == GLLanguage.LanguageCode.PT.code) {
            model.listTextPt
        } else if (language == GLLanguage.LanguageCode.BR.code) {
            model.listTextBr
        } else if (language == GLLanguage.LanguageCode.FR.code) {
            model.listTextFr
        } else {
            model.listTextEn
        }
    }

    /**
     * Returns the cover look's id first, then the inspirational ids, then the buyable ids, each in
     * list order. Duplicate ids are kept. For example, cover 7, inspirational [3, 4] and buyable
     * [4] give [7, 3, 4, 4].
     */
    fun getLooksIds(): ArrayList<Int> {
        val looks = ArrayList<Int>()

        // Everything is collected inside this block. So when there is no cover look, the result is
        // empty even if the other two lists have looks.
        this.coverLook?.let {
            looks.add(it.identifier)

            // Each property read here builds new wrappers from the stored models, and only their
            // identifiers are kept.
            for (look in this.inspirationalLooks) {
                looks.add(look.identifier)
            }

            for (look in this.buyableLooks) {
                looks.add(look.identifier)
            }
        }

        return looks
    }



    companion object {
    }

}
