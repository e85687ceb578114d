/*
 * A screen with no layout of its own. onCreate starts the capture request, and onActivityResult
 * does the rest, then finishes on every result so the user returns to whatever launched it.
 */
package com.cyvira.scence.act

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.cyvira.scence.main.PictureResultActivity
import java.io.File

/**
 * Takes a photo with the system camera, saves it as a JPEG and opens PictureResultActivity on it.
 */
class CameraActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, so a rotation while the camera is open does not start a second
        // capture.
        if (savedInstanceState == null) {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no output URI in the request, the picture comes back as the "data" extra; a missing
        // or non-Bitmap value becomes null.
        val photo = data?.extras?.get("data") as? Bitmap
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && photo != null) {
            val file = File(filesDir, "photo_${System.currentTimeMillis()}.jpg")
            // Quality 90 on the 0 to 100 JPEG scale; use closes the stream even if compress
            // throws.
            file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            startActivity(Intent(this, PictureResultActivity::class.java)
                .putExtra(PictureResultActivity.IMG_PATH, file.absolutePath))
        }
        finish()
    }

    companion object {
        private const val REQUEST_PHOTO = 1
    }
}
