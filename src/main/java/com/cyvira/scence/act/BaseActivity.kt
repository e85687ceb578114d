/*
 * An open, empty AppCompatActivity subclass that adds no behaviour.
 */
package com.cyvira.scence.act

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
