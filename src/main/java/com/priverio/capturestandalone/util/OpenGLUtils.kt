package com.priverio.capturestandalone.util

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import logging.AppLogger

/**
 * Builds a temporary pbuffer context only because glGetIntegerv needs a current GL context.
 */
internal object OpenGLUtils {

    /**
     * Determine the maximum allowable texture size that this manager can create
     */
    internal fun determineMaxOpenGLTextureSize(): Int {
        // get an eglDisplay
        val eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val verison = IntArray(2)
        // EGL writes the major version into index 0 and the minor into index 1.
        EGL14.eglInitialize(eglDisplay, verison, 0, verison, 1)

        // choose the EGL config and create the context
        val configAttributes = intArrayOf(
            EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
            EGL14.EGL_LEVEL, 0,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE
        )
        // One matching config is enough.
        val numberEglConfigs = 1
        val eglConfigs = arrayOfNulls<EGLConfig>(numberEglConfigs)
        val numConfigs = IntArray(1)
        EGL14.eglChooseConfig(
            eglDisplay, configAttributes, 0,
            eglConfigs, 0, eglConfigs.size, numConfigs, 0
        )
        // If no config matches, the method returns 0 instead of a size.
        if (numConfigs[0] == 0) {
            // TROUBLE! No config found.
            AppLogger.info("Unable to setup OpenGL Context")
            return 0
        }

        val eglConfig = eglConfigs[0]
        // The 64x64 surface exists only so the context can be made current. Its size does not
        // affect the query.
        val surfaceAttribs = intArrayOf(
            EGL14.EGL_WIDTH, 64,
            EGL14.EGL_HEIGHT, 64,
            EGL14.EGL_NONE
        )
        val eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribs, 0)
        // Client version 2 matches the ES2 renderable bit requested in the config.
        val contextAttribs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
        val eglContext = EGL14.eglCreateContext(
            eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT,
            contextAttribs, 0
        )
        // make the context we just created in the display the current context
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
        // find the max texture size
        val maxTextureSize = intArrayOf(0)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0)
        // unbind from context
        EGL14.eglMakeCurrent(
            eglDisplay, EGL14.EGL_NO_SURFACE,
            EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT
        )
        // destroy created gl resources
        EGL14.eglDestroySurface(eglDisplay, eglSurface)
        // Unbinding first lets the surface and context be destroyed now rather than deferred while
        // current.
        EGL14.eglDestroyContext(eglDisplay, eglContext)
        EGL14.eglTerminate(eglDisplay)
        return maxTextureSize[0]
    }
}
