package com.example.duia_customerService.base

import androidx.appcompat.app.AppCompatActivity

/** The chat module's screens. */
abstract class BasicActivity : AppCompatActivity()
