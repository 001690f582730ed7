/*
 * A registration step that lets the user photograph one or two sides of a document and then
 * uploads the photos. The injected DocumentUploadState holds the working state. The controller
 * copies its own currentPhotoPath, documentType and isThirdParty into that state when the view is
 * created, and reads them back after a restore. Tapping a photo slot checks camera permission,
 * creates an image file whose path becomes the current path, and starts the camera with a front or
 * back request code. onActivityResult moves that path into the matching slot. Send hands the paths
 * to UploadImagesPresenter, whose loading stream drives the button and whose callbacks either
 * advance the step or show an error.
 */
package app.injection.permission

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import app.di.permission.showRequestPermissionDialog
import app.extensions.addToDisposable
import app.extensions.createImageFile
import app.extensions.runOnBackground
import app.extensions.runOnMain
import app.extensions.showErrorAlert
import app.log.AppLog
import br.com.bramelor.R
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.BramelorService
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import br.com.bramelor.feature.common.permission.PermissionController
import app.di.ui.ImageLoader
import br.com.bramelor.feature.common.ui.ProgressButton
import app.injection.ui.RegistrationStepController
import app.injection.ui.UploadFinished
import app.injection.ui.UploadImagesPresenter
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.io.File
import javax.inject.Inject

class DocumentsUploaderController : RegistrationStepController(), UploadFinished {
  override val layoutResId = R.layout.fragment_send_document
  override val titleResId = R.string.send_document
  /**
   * Created in onAttach, so send and bindObservables must not run before onAttach.
   */
  private lateinit var uploadImagesPresenter: UploadImagesPresenter
  @Inject
  lateinit var analytics: AnalyticsTracker
  @Inject
  lateinit var app: BaseApplication
  @Inject
  lateinit var documentsUploaderPresenter: DocumentUploadState
  @Inject
  lateinit var permissionController: PermissionController
  @Inject
  lateinit var api: BramelorService
  @Inject
  lateinit var imageLoader: ImageLoader
  /**
   * Collects the click, permission and loading subscriptions made while attached.
   */
  private val disposable = CompositeDisposable()
  private val tag = DocumentsUploaderController::class.simpleName

  /**
   * These three values are only read when copied into the state in onCreateView, so they must be
   * set before the view is created.
   */
  var currentPhotoPath: String = ""

  var documentType: DocumentType = DocumentType.CNH

  var isThirdParty = false


  /**
   * Does nothing if the controller has no activity; the alert carries the session's temporary user
   * when one exists.
   */
  override fun onUploadFailed() {
    activity?.let {
      it.showErrorAlert(
          R.string.error_uploading_photos,
          R.string.error_uploading_photos_description,
          activity,
          user = registrationActivity?.userSessionManager?.temporaryUser)
    }
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup): View {
    // Injection must come first, because the next lines touch the lateinit state field.
    component.visit(this)
    documentsUploaderPresenter.currentPhotoPath = currentPhotoPath
    documentsUploaderPresenter.documentType = documentType
    documentsUploaderPresenter.thirdParty = isThirdParty
    return super.onCreateView(inflater, container)
  }

  /**
   * Coming back from the camera resumes the activity, so the send button is re-enabled or disabled
   * from the state's current completeness.
   */
  override fun onActivityResumed(activity: Activity) {
    super.onActivityResumed(activity)
    view?.findViewById<ProgressButton>(R.id.send)?.setEnabled(
        documentsUploaderPresenter.isComplete())
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    // A restore can happen before onCreateView has injected fields, so injection is repeated here
    // before the state is touched.
    component.visit(this)
    super.onRestoreInstanceState(savedInstanceState)
    // After the state restores itself, the controller's own fields are refreshed from it so a
    // later onCreateView copies the restored values back.
    documentsUploaderPresenter.restoreState(savedInstanceState)
    currentPhotoPath = documentsUploaderPresenter.currentPhotoPath
    documentType = documentsUploaderPresenter.documentType
    isThirdParty = documentsUploaderPresenter.thirdParty
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    documentsUploaderPresenter.saveState(outState)
  }

  /**
   * The state decides both the API document type and which photo paths go up.
   */
  private fun send() {
    uploadImagesPresenter.upload(documentsUploaderPresenter.toApiDocumentType(),
        documentsUploaderPresenter.getPhotoPaths())
  }

  private fun takeFrontPhoto() {
    takePictureEvent(1)
    checkCameraPermission {
      dispatchTakePictureIntent(TAKE_PICTURE_REQUEST_CODE)
    }
  }

  private fun takeBackPhoto() {
    takePictureEvent(2)

    checkCameraPermission {
      dispatchTakePictureIntent(TAKE_PICTURE_REQUEST_CODE_SECOND)
    }
  }

  /**
   * Maps document type and side to a screen name. For example, RG with index 2 gives
   * FOTOGRAFAR_DOCUMENTO_VERSO, while CNH with index 2 and any PROOF_OF_RESIDENCE call fall
   * through to FOTOGRAFAR_COMPROVANTE.
   */
  fun takePictureEvent(documentIndex: Int): ScreenTracker.ScreenName {
    return when {
      documentsUploaderPresenter.documentType == DocumentsUploaderController.DocumentType.CNH && documentIndex == 1 -> ScreenTracker.ScreenName.CADASTRO_FOTOGRAFAR_CNH
      documentsUploaderPresenter.documentType == DocumentsUploaderController.DocumentType.SELFIE && documentIndex == 1 -> ScreenTracker.ScreenName.CADASTRO_FOTOGRAFAR_SELFIE
      documentsUploaderPresenter.documentType == DocumentsUploaderController.DocumentType.RG && documentIndex == 1 -> ScreenTracker.ScreenName.FOTOGRAFAR_DOCUMENTO_FRENTE
      documentsUploaderPresenter.documentType == DocumentsUploaderController.DocumentType.RG && documentIndex == 2 -> ScreenTracker.ScreenName.FOTOGRAFAR_DOCUMENTO_VERSO
      else -> ScreenTracker.ScreenName.FOTOGRAFAR_COMPROVANTE
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only RESULT_OK results are used, so a cancelled capture leaves both slots as they were; a
    // null path from the state means nothing is redrawn.
    if (requestCode == TAKE_PICTURE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      documentsUploaderPresenter.useCurrentAsFront()?.let { path ->
        view?.findViewById<ImageView>(R.id.firstPhoto)?.let { updatePhoto(path, it) }
      }
    } else if (requestCode == TAKE_PICTURE_REQUEST_CODE_SECOND && resultCode == Activity.RESULT_OK) {
      documentsUploaderPresenter.useCurrentAsBack()?.let { path ->
        view?.findViewById<ImageView>(R.id.secondPhoto)?.let { updatePhoto(path, it) }
      }
    }
  }

  override fun onUploadSucceeded() {
    registrationActivity?.goToNextStep(currentStep)
  }

  /**
   * Template setup and click binding need the inflated view. The upload presenter must exist
   * before bindObservables subscribes to its loading stream.
   */
  override fun onAttach(view: View) {
    super.onAttach(view)
    setupTemplate(view)
    analytics.trackScreen(screenEvent(), activity)
    view.findViewById<ProgressButton>(R.id.send).setOnClickListener {
      send()
    }
    uploadImagesPresenter = UploadImagesPresenter(this, api, documentsUploaderPresenter.thirdParty)

    bindObservables(view)
    // Asks for camera permission as soon as the screen shows, with no action once it is granted.
    checkCameraPermission {

    }
  }

  /**
   * For RG there are three outcomes: third party in both the state and the activity, third party
   * only in the state, or neither.
   */
  fun screenEvent(): ScreenTracker.ScreenName {
    return when (documentsUploaderPresenter.documentType) {
      DocumentType.CNH -> ScreenTracker.ScreenName.CADASTRO_FOTOGRAFAR_CNH
      DocumentType.RG -> {
        if (documentsUploaderPresenter.thirdParty && registrationActivity?.isThirdParty == true) {
          ScreenTracker.ScreenName.THIRD_PARTY_CARD_DOCUMENT
        } else {
          if (documentsUploaderPresenter.thirdParty) ScreenTracker.ScreenName.REGISTER_THIRD_PARTY_CARD_DOCUMENT else ScreenTracker.ScreenName.ENVIAR_DOCUMENTO
        }
      }
      DocumentType.SELFIE -> ScreenTracker.ScreenName.CADASTRO_FOTOGRAFAR_SELFIE
      DocumentType.PROOF_OF_RESIDENCE -> ScreenTracker.ScreenName.COMPROVANTE
    }

  }

  private fun updatePhoto(path: String, view: ImageView) {
    imageLoader.load(File(path), view)
  }

  private fun setupTemplate(view: View) {
    view.findViewById<TextView>(R.id.header).also {
      // The header is hidden entirely when the state does not allow upload.
      it.visibility = if (documentsUploaderPresenter.isUploadAllowed()) View.VISIBLE else View.GONE
      it.text = documentsUploaderPresenter.getHeaderText()
    }
    view.findViewById<ImageView>(R.id.firstPhoto).also {
      RxView.clicks(it).subscribe({
        takeFrontPhoto()
      }, Throwable::printStackTrace).addToDisposable(disposable)
    }
    view.findViewById<ImageView>(R.id.secondPhoto).also {
      RxView.clicks(it).subscribe({
        takeBackPhoto()
      }, Throwable::printStackTrace).addToDisposable(disposable)
    }
    view.findViewById<ProgressButton>(R.id.send).also {
      RxView.clicks(it).subscribe({
        send()
      }, Throwable::printStackTrace).addToDisposable(disposable)
    }

    // The back-photo group is shown only when the state says a second photo is required.
    view.findViewById<Group>(R.id.secondPhotoContainer).also {
      it.isVisible = documentsUploaderPresenter.requiresBackPhoto()
    }

    // Only CNH swaps the first slot's placeholder image; RG is the one case that labels both
    // slots.
    when (documentsUploaderPresenter.documentType) {
      DocumentType.CNH -> {
        view.findViewById<TextView>(R.id.firstLabel).also {
          it.text = registrationActivity?.getString(R.string.cnh)
        }

        view.findViewById<ImageView>(R.id.firstPhoto).also {
          it.setImageResource(R.drawable.ic_cnh_holder)
        }
      }
      DocumentType.RG -> {
        view.findViewById<TextView>(R.id.firstLabel).also {
          it.text = registrationActivity?.getString(R.string.front)
        }
        view.findViewById<TextView>(R.id.secondLabel).also {
          it.text = registrationActivity?.getString(R.string.back)
        }
      }
      DocumentType.PROOF_OF_RESIDENCE -> {
        view.findViewById<TextView>(R.id.firstLabel).also {
          it.text = registrationActivity?.getString(R.string.proof_of_residence)
        }
      }
      DocumentType.SELFIE -> {
        view.findViewById<TextView>(R.id.firstLabel).also {
          it.text = registrationActivity?.getString(R.string.selfie)
        }
      }

    }
  }

  /**
   * Does nothing if there is no activity. The request runs through runOnBackground, and errors are
   * only logged.
   */
  private fun checkCameraPermission(onPermissionGranted: () -> Unit) {
    (activity as AppCompatActivity?)?.let {
      // The controller shows its own permission dialog when the system asks for a rationale (the
      // user refused before).
      permissionController.requestCameraPermissionIfNeeded(activity = it, onShowRationaleDialog = {
        it.showRequestPermissionDialog()
      }).runOnBackground()
          .subscribe({
            // A denied permission is ignored silently, so the camera simply does not open.
            if (it) {
              onPermissionGranted()
            }
          }, {
            AppLog.logException("DocUpload", it, "Error with camera or storage permission")
          }).addTo(disposable)
    }
  }

  /**
   * While uploading, the send button shows its loading state and the loading overlay is visible;
   * the button's enabled state is set once from completeness.
   */
  fun bindObservables(view: View) {
    uploadImagesPresenter.loading
        .runOnMain()
        .subscribe({
          view.findViewById<ProgressButton>(R.id.send)?.setLoading(it)
          view.findViewById<View>(R.id.loadingState)?.isVisible = it
        }, Throwable::printStackTrace).addTo(disposable)
    view.findViewById<ProgressButton>(R.id.send).also {
      it.setEnabled(documentsUploaderPresenter.isComplete())
    }
  }

  protected fun dispatchTakePictureIntent(requestCode: Int) {
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    val context = activity
    // Without an activity there is no context for the file or the provider URI, so the request is
    // logged and dropped.
    if (context == null) {
      AppLog.logException("DocUploader", IllegalArgumentException(), "Invalid activity for taking picture on document uploader")
      return
    }

    // If no app handles image capture, resolveActivity returns null and nothing happens.
    takePictureIntent.resolveActivity(context.packageManager)?.also {
      val photoFile: File? = try {
        // The returned pair holds the path and the file. The path is stored before the camera
        // starts so onActivityResult can move it into a slot.
        val result = context.createImageFile()
        documentsUploaderPresenter.currentPhotoPath = result.first
        result.second
      } catch (ex: Throwable) {
        AppLog.logException(tag, ex, "Erro ao criar arquivo de imagem")
        Toast.makeText(registrationActivity, "Erro ao criar arquivo de imagem", Toast.LENGTH_SHORT).show()
        null
      }
      // File creation failures have already shown a toast, so a null file skips the launch.
      photoFile?.also {
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        val photoURI: Uri = FileProvider.getUriForFile(
            context,
            fileProviderAuthority,
            it
        )

        // EXTRA_OUTPUT makes the camera write the full image into the prepared file instead of
        // returning a thumbnail.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

        // Putting the URI in clipData together with the write flag lets the grant reach whichever
        // activity receives the intent.
        takePictureIntent.clipData = ClipData.newUri(context.contentResolver, "", photoURI);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        // Camera apps need explicit URI grants to write the captured photo
        context.grantUriPermission("com.sec.android.app.camera",
            photoURI,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Every activity that can answer the intent gets read and write access to the URI, not
        // only the default one.
        val resInfoList = context.packageManager
            .queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY)

        for (resolveInfo in resInfoList) {
          context.grantUriPermission(resolveInfo.activityInfo.packageName,
              photoURI,
              Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // The request code tells onActivityResult whether this photo fills the front or the back
        // slot.
        startActivityForResult(takePictureIntent, requestCode)
      }
    }
  }

  /**
   * photoCount is the number of photos each type needs; only RG needs two.
   */
  enum class DocumentType(val photoCount: Int) {
    CNH(1),
    PROOF_OF_RESIDENCE(1),
    RG(2),
    SELFIE(1)
  }

  companion object {
    /**
     * Two distinct codes keep front and back captures apart in onActivityResult.
     */
    private const val TAKE_PICTURE_REQUEST_CODE = 1500
    private const val TAKE_PICTURE_REQUEST_CODE_SECOND = 1600
    /**
     * Left as a var, so the authority used for every capture can be changed at runtime.
     */
    var fileProviderAuthority = "br.com.bramelor.fileprovider"
  }

}
