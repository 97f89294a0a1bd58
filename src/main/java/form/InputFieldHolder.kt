package form

import android.view.View

/** A form row that holds an input field; a tap on the row puts the input there. */
interface InputFieldHolder {
    val inputView: View
}
