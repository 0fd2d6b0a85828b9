/*
 * Binds the first item of a picked attachment list into a form row's preview. An oversized file or
 * an overlong name is rejected with a dialog. Otherwise it shows the preview area and draws either
 * a document glyph or the loaded image. It then shows a shortened, underlined name, records the
 * item's value on the field through AddressParser.update, and sends taps on the preview to
 * ClickDispatchListener. The field's error text is refreshed only when its request parameters
 * report an error.
 */
package app.attachment

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.base.AttachmentCallback
import app.callbacks.AppUtils
import app.billing5.DialogHelper
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.listeners.ClickDispatchListener
import binding.FragmentPaymentMethodBinding
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scmimageloadinglib.view.SCMImageView.Companion.loadUri
import icons.EyeIcon
import media.AttachmentItem
import registration.AddressParser
import localization.ResourceStrings
import servicesuccess.OpenMediaPickerListener

class AttachmentBinder(
    val activity: Activity,
    val itemView: View,
    val registrationData: FragmentPaymentMethodBinding,
    val position: AddressParser,
    val itemContentView: OpenMediaPickerListener,
    val adapter: AttachmentViewHolder2
) : AttachmentCallback {

    /**
     * Only element 0 is read, so an empty list throws IndexOutOfBoundsException before any check
     * runs.
     */
    override fun bindItems(arrayList: ArrayList<AttachmentItem>) {
        // The size check runs before the name check. When either fails nothing is rebound, so the
        // row keeps whatever it showed before.
        if (arrayList[0].fileSize > 5000000L) {
            DialogHelper.showDialog(ResourceStrings.getString(R.string.ML_SERVICES_Txt_ExceedLimit), activity)
        } else if (arrayList[0].name.length > 200) {
            DialogHelper.showDialog(ResourceStrings.getString(R.string.ML_Attachment_Max_Length), activity)
        } else {
            val binding = registrationData
            // 0 is View.VISIBLE.
            binding.llAttachment.visibility = 0
            binding.tvFileName.visibility = 0
            // 3 is the code AttachmentViewHolder2.getAttachmentType gives documents, which get a
            // drawn glyph instead of a loaded preview.
            if (arrayList[0].mediaType == 3) {
                val view = itemView
                val context = view.context
                val string = view.context.getString(R.string.scm_document)
                val typeface = ResourcesCompat.getFont(view.context, R.font.scmfonts_10)!!
                val parseColor = Color.parseColor(UiUtils.getThemeColor())
                val eyeIcon = EyeIcon(context, string, typeface, parseColor)
                eyeIcon.setTextSize(UiUtils.getDimensionPixels(R.dimen.textSize_12sp))
                binding.ivAttachmentFile.setImageDrawable(eyeIcon)
            } else {
                binding.ivAttachmentFile.loadUri(arrayList[0].uri, emptyMap<Any?, Any?>())
            }
            val textView = binding.tvFileName
            val fileName = arrayList[0].name
            // The shown name drops the part from the first '_' up to the first '.'.
            val start = if (fileName.contains("_", false)) fileName.indexOf("_") else -1
            val end = if (fileName.contains(".", false)) fileName.indexOf(".") else -1
            // For "scan_ab.pdf" start is 4 and end is 7, so "_ab" is cut and "scan.pdf" is shown.
            // A name with no '_', no '.', or a '.' before the first '_' is left whole. replace
            // drops every occurrence of the cut text, not only the first.
            val suffix = if (start != -1 && end != -1 && start <= end) fileName.substring(start, end) else ""
            textView.text = fileName.replace(suffix, "", false)
            position.update(position.position.toString(), arrayList[0].value)
            binding.ivAttachmentFile.setOnClickListener(ClickDispatchListener(10, itemContentView, arrayList))
            // When hasError is not true, the error view keeps its previous visibility and text.
            if (position.requestParams?.hasError == true) {
                if (position.showError && StringUtils.isEmpty(position.validationRule.enabled)) {
                    StringUtils.show(binding.tvErrorMessage)
                    binding.tvErrorMessage.text = StringUtils.nullToEmpty(position.requestParams?.errorMessage)
                } else {
                    StringUtils.hide(binding.tvErrorMessage)
                }
            }
            AppUtils.underlineText(binding.tvFileName)
        }
    }
}
