package app.usage

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import br.com.bramelor.R
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat

/**
 * Asks what to do when the car reports, on closing, that a piece is not in its place: put it back
 * ("Devolver") or finish the trip anyway ("Encerrar").
 */
class UsageMissingPieceDialogPresenter {

    /** The piece the car misses; the title is also what analytics records. */
    enum class MissingPiece(private val title: String, @StringRes val messageRes: Int) {
        KEY("Chave", R.string.missing_piece_key),
        KEY_CARD("Chave e cartão combustível", R.string.missing_piece_key_card),
        CARD("Cartão combustível", R.string.missing_piece_card);

        fun getTitle(): String = title
    }

    /** Kept so a second report replaces the dialog on screen instead of stacking another. */
    private var dialog: AlertDialog? = null

    /**
     * A null view (screen already gone) shows nothing. The dialog cannot be dismissed without a
     * choice, so the trip never stays half closed without an answer.
     */
    fun show(piece: MissingPiece, view: View?, onDevolver: () -> Unit, onEncerrar: () -> Unit) {
        val context = view?.context ?: return
        // The earlier dialog is dismissed before the new one is built, so only one stays on
        // screen.
        dialog?.dismiss()
        // The message depends on the piece, and the title is the same for all three pieces.
        dialog = context.alert(Appcompat, piece.messageRes, R.string.missing_piece_title) {
            isCancelable = false
            positiveButton(R.string.missing_piece_return) {
                // The dialog is dismissed before the callback runs, so it is gone whatever the
                // callback does next.
                it.dismiss()
                onDevolver()
            }
            negativeButton(R.string.missing_piece_finish) {
                it.dismiss()
                onEncerrar()
            }
        }.build().apply { show() }
    }
}
