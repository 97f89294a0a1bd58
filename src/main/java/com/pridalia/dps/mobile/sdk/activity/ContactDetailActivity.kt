/*
 * Shows one picked contact's details and lets the user go back. onCreate takes the contact URI
 * from the launching intent, reads an id from the first row, and then queries the name, the phone
 * rows for that id and the email rows for that id. Phones and emails each have duplicates removed
 * through a HashSet. It shows the contact photo, or, if there is none, a drawn circle holding the
 * name's first letter. The name goes into a TextView, and the phones followed by the emails feed a
 * ContactAdapter on a ListView. Going back returns result code 0 through finishWithResult.
 */
package com.pridalia.dps.mobile.sdk.activity

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.DisplayMetrics
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.activity.n_2
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.c1_2

import com.banking.bankinglibrary.activities.ActivityClickDispatcher
import com.pridalia.dps.mobile.sdk.R

import contactpicker.ContactSource

import app.contacts.ContactAdapter

import java.io.IOException
import java.io.InputStream
import java.security.SecureRandom
import java.util.Locale
import java.util.Random

class ContactDetailActivity : AppCompatActivity() {
    /**
     * Set only in onCreate, and only when the contact cursor has a first row; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: ContactAdapter

    fun init() {
        // The back control hands its clicks to ActivityClickDispatcher with this activity and the
        // constant 6.
        requireViewById<TextView>(R.id.back_press).setOnClickListener(ActivityClickDispatcher(this, 6))
    }

    /**
     * Builds the result Intent, sets it with resultCode and closes the activity. An empty result
     * sends an Intent with no extra.
     */
    fun finishWithResult(resultCode: Int, result: String) {
        // Integer.parseInt("0") is 0, so this and every similar check in the file takes the branch
        // with the real value, here a new Intent.
        val data: Intent? = if (Integer.parseInt("0") != 0) null else Intent()
        if (result.length > 0) {
            val keySeed = c1_2.C()
            // The extra's key comes from c1_2.D, and the value is the result string.
            data!!.putExtra(c1_2.D(6,
                    if (keySeed * 5 % keySeed != 0) c1_2.D(3, "") else ""),
                    result)
        }
        setResult(resultCode, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Integer.parseInt("0") == 0) {
            setContentView(R.layout.activity_contact_detail)
        }
        init()

        // Without a data URI the activity stays on the bare layout with nothing filled in.
        if (null != intent.data) {
            val contactUri: Uri =
                    (if (Integer.parseInt("0") != 0) null
                    else intent.data)!!

            val projectionSeed = c1_2.C()
            // Projection of one column, whose name is produced by c1_2.D.
            var cursor: Cursor? = contentResolver.query(contactUri,
                    arrayOf(c1_2.D(3,
                            if (projectionSeed * 4 % projectionSeed != 0) c1_2.D(4, "") else "")),
                    null, null, null)
            if (Integer.parseInt("0") != 0) {
                cursor = null
            } else {
                cursor!!
            }
            // With no first row only the cursor is closed, and adapter stays unset.
            if (cursor!!.moveToFirst()) {
                val idSeed = c1_2.C()
                // contactId is passed as the only selection argument of the phone and email
                // queries and is parsed with toLong for the photo URI, so it must be numeric.
                val contactId: String = cursor.getString(cursor.getColumnIndex(c1_2.D(56,
                        if (idSeed * 3 % idSeed == 0) "" else n_2.C0(73, ""))))

                // Display name of the picked contact
                val printName: String?
                if (Integer.parseInt("0") != 0) {
                    printName = null
                } else {
                    val nameResolver: ContentResolver? =
                            if (Integer.parseInt("0") != 0) null
                            else applicationContext.contentResolver
                    // A null projection returns every column of the same contact URI.
                    val nameCursor: Cursor = nameResolver!!.query(contactUri,
                            null,
                            null,
                            null,
                            null)!!
                    val name: String? = if (nameCursor.moveToFirst()) {
                        val nameSeed = c1_2.C()
                        nameCursor.getString(nameCursor.getColumnIndex(c1_2.D(-86,
                                if (nameSeed * 5 % nameSeed == 0) "" else c1_2.D(97, ""))))
                    } else {
                        null
                    }
                    nameCursor.close()
                    // If the name cursor has no row, name is null and this throws
                    // NullPointerException.
                    printName = name!!
                }

                // Rows are collected in the list first and then passed through the set to drop
                // repeats.
                val phoneNumbersList: ArrayList<String>? =
                        if (Integer.parseInt("0") != 0) null else ArrayList()
                var phoneNumbersSet: HashSet<String>? = HashSet()
                val phoneResolver: ContentResolver?
                if (Integer.parseInt("0") != 0) {
                    phoneNumbersSet = null
                    phoneResolver = null
                } else {
                    phoneResolver = applicationContext.contentResolver
                }
                val phoneSelectionKey: Int
                val phoneSelectionSeed: Int
                if (Integer.parseInt("0") != 0) {
                    phoneSelectionKey = 1
                    phoneSelectionSeed = 1
                } else {
                    phoneSelectionKey = -96
                    phoneSelectionSeed = n_2.B0()
                }
                val phoneSelection: String = n_2.C0(phoneSelectionKey,
                        if (phoneSelectionSeed * 5 % phoneSelectionSeed != 0) c1_2.D(7, "") else "")
                val phoneSelectionArgs: Array<String?>? =
                        if (Integer.parseInt("0") != 0) null else arrayOfNulls(1)
                // The single selection argument is the contact id read from the first cursor.
                phoneSelectionArgs!![0] = contactId
                val phones: Cursor = (if (Integer.parseInt("0") != 0) null
                        else phoneResolver!!.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, phoneSelection, phoneSelectionArgs, null))!!
                while (phones.moveToNext()) {
                    val numberSeed = n_2.B0()
                    // The column name comes from n_2.C0.
                    phoneNumbersList!!.add(phones.getString(phones.getColumnIndex(n_2.C0(33,
                            if (numberSeed * 5 % numberSeed == 0) "" else n_2.C0(14, "")))) + "")
                }
                phones.close()
                if (Integer.parseInt("0") == 0) {
                    phoneNumbersSet!!.addAll(phoneNumbersList!!)
                }
                // The list is refilled from the set, so order follows HashSet iteration rather
                // than query order; rows "555", "555", "777" become two entries.
                phoneNumbersList!!.clear()
                phoneNumbersList.addAll(phoneNumbersSet!!)

                val emailsList: ArrayList<String>?
                if (Integer.parseInt("0") != 0) {
                    emailsList = null
                } else {
                    val emailAddresses: ArrayList<String>? =
                            if (Integer.parseInt("0") != 0) null else ArrayList()
                    var emailsSet: HashSet<String>? = HashSet()
                    val emailResolver: ContentResolver?
                    if (Integer.parseInt("0") != 0) {
                        emailsSet = null
                        emailResolver = null
                    } else {
                        emailResolver = applicationContext.contentResolver
                    }
                    val emailSelectionKey: Int
                    val emailSelectionSeed: Int
                    if (Integer.parseInt("0") != 0) {
                        emailSelectionKey = 1
                        emailSelectionSeed = 1
                    } else {
                        emailSelectionKey = 3
                        emailSelectionSeed = n_2.B0()
                    }
                    val emailSelection: String = n_2.C0(emailSelectionKey,
                            if (emailSelectionSeed * 4 % emailSelectionSeed == 0) "" else c1_2.D(107, ""))
                    val emailSelectionArgs: Array<String?>? =
                            if (Integer.parseInt("0") != 0) null else arrayOfNulls(1)
                    emailSelectionArgs!![0] = contactId
                    val emails: Cursor = (if (Integer.parseInt("0") != 0) null
                            else emailResolver!!.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null, emailSelection, emailSelectionArgs, null))!!
                    while (emails.moveToNext()) {
                        val addressSeed = n_2.B0()
                        val address: String = emails.getString(emails.getColumnIndex(n_2.C0(6,
                                if (addressSeed * 2 % addressSeed == 0) "" else c1_2.D(51, ""))))
                        emailAddresses!!.add(address.lowercase(Locale.ROOT))
                    }
                    emails.close()
                    if (Integer.parseInt("0") == 0) {
                        emailsSet!!.addAll(emailAddresses!!)
                    }
                    emailAddresses!!.clear()
                    emailAddresses.addAll(emailsSet!!)
                    emailsList = emailAddresses
                }

                var photo: Bitmap?
                try {
                    // The photo is looked up by the contact id appended to Contacts.CONTENT_URI; a
                    // null stream means no photo.
                    val input: InputStream? =
                            ContactsContract.Contacts.openContactPhotoInputStream(applicationContext.contentResolver,
                                    ContentUris.withAppendedId(
                                            ContactsContract.Contacts.CONTENT_URI,
                                            if (Integer.parseInt("0") != 0) 0L
                                            else contactId.toLong()
                                    ))
                    // Only IOException is caught, so a stream that cannot be decoded makes the !!
                    // throw NullPointerException.
                    photo = if (input != null) BitmapFactory.decodeStream(input)!! else null
                } catch (e: IOException) {
                    e.printStackTrace()
                    photo = null
                }
                if (photo != null) {
                    val profileView: ImageView? =
                            if (Integer.parseInt("0") != 0) null
                            else findViewById(R.id.cv_contact_profile)
                    profileView!!.setImageDrawable(RoundedBitmapDrawableFactory.create(resources, photo))
                } else {
                    val profileView: ImageView? =
                            if (Integer.parseInt("0") != 0) null
                            else findViewById(R.id.cv_contact_profile)
                    // No photo: draw a round avatar with a random colour and the first letter of the name
                    val initial: String = printName!!.substring(0, 1)
                    var random: Random? = SecureRandom()
                    val red: Int
                    val alpha: Int
                    if (Integer.parseInt("0") != 0) {
                        red = 1
                        alpha = 0
                        random = null
                    } else {
                        red = random!!.nextInt(256)
                        alpha = 100
                    }
                    val green: Int = random!!.nextInt(256)
                    val blue: Int =
                            if (Integer.parseInt("0") != 0) 1
                            else random.nextInt(256)
                    // Alpha 100 of 255 makes the random background partly transparent.
                    val backgroundColor: Int = Color.argb(alpha, red, green, blue)
                    val textColor: Int = Color.WHITE

                    val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
                    var density: Float =
                            if (Integer.parseInt("0") != 0) 1.0f
                            else displayMetrics.densityDpi.toFloat()
                    // Converts dpi to a dp scale: 480 dpi gives 3.0, so size is 210 px and the
                    // radius is 105 px.
                    density /= 160.0f
                    // Avatar side is 70dp in pixels
                    var radius = 70.0f
                    val size: Float
                    if (Integer.parseInt("0") != 0) {
                        size = 1.0f
                    } else {
                        radius = 70.0f * density
                        size = radius
                    }
                    // The radius is half the side. At 420 dpi the scale is 2.625, size is 183.75,
                    // width truncates to 183, and the radius is 91.875.
                    radius /= 2.toFloat()
                    val width: Int
                    if (Integer.parseInt("0") != 0) {
                        width = 1
                        radius = 1.0f
                    } else {
                        width = size.toInt()
                    }
                    var initialsBitmap: Bitmap? = null
                    var canvas: Canvas? = null
                    if (Integer.parseInt("0") == 0) {
                        // The bitmap is square, and its side is size truncated to Int.
                        val created: Bitmap = Bitmap.createBitmap(width, size.toInt(), Bitmap.Config.ARGB_8888)
                        initialsBitmap = created
                        canvas = Canvas(created)
                    }
                    // A transparent fill so that the area outside the circle stays see-through.
                    canvas!!.drawARGB(0, 0, 0, 0)
                    val paint: Paint? =
                            if (Integer.parseInt("0") != 0) null
                            else Paint()
                    paint!!.isAntiAlias = true
                    if (Integer.parseInt("0") == 0) {
                        paint.color = backgroundColor
                    }
                    canvas.drawCircle(radius, radius, radius, paint)
                    if (initial.length > 0) {
                        var textPaint: Paint? = Paint()
                        if (Integer.parseInt("0") != 0) {
                            textPaint = null
                        } else {
                            textPaint!!.color = textColor
                        }
                        textPaint!!.isAntiAlias = true
                        if (Integer.parseInt("0") == 0) {
                            // The text size equals the circle's diameter.
                            textPaint.textSize = 2 * radius
                        }
                        val bounds = Rect()
                        textPaint.getTextBounds(initial, 0, initial.length, bounds)
                        // drawText places the baseline at y, so subtracting the glyph bounds'
                        // exact centre puts the letter's centre on the circle's centre; bounds
                        // centred at (30, -40) with radius 105 put the text at (75, 145).
                        canvas.drawText(initial, radius - bounds.exactCenterX(), radius - bounds.exactCenterY(), textPaint)
                    }
                    profileView!!.setImageDrawable(RoundedBitmapDrawableFactory.create(resources, initialsBitmap!!))
                }

                val nameView: TextView? =
                        if (Integer.parseInt("0") != 0) null
                        else findViewById(R.id.tv_contact_name)
                // The name shown is the same printName later passed to ContactSource.
                nameView!!.setText(if (Integer.parseInt("0") != 0) null else printName)
                var contactList: ArrayList<String>? = ArrayList()
                if (Integer.parseInt("0") != 0) {
                    contactList = null
                } else {
                    // Phones come first, then emails, in the one list the adapter shows.
                    contactList!!.addAll(phoneNumbersList)
                }
                contactList!!.addAll(emailsList!!)

                val contactAdapter = ContactAdapter(this, contactList, ContactSource(printName, this))
                val listId: Int
                if (Integer.parseInt("0") != 0) {
                    listId = 1
                } else {
                    adapter = contactAdapter
                    listId = R.id.rcv_contact_details
                }
                // requireViewById throws if the layout has no view with this id.
                requireViewById<ListView>(listId).adapter = adapter
            }
            // Closed on the normal path whether or not a row was found.
            cursor.close()
        }
    }

    override fun onBackPressed() {
        // The base call runs first; finishWithResult then sets result 0 with an extra-free Intent.
        super.onBackPressed()
        finishWithResult(0, "")
    }

    companion object {
        /**
         * Matches the literal 0 that onBackPressed passes as the result code.
         */
        const val NO_RESULT = 0
    }


}
