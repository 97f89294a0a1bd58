package com.priverio.core.data.model;

/** The SDK's configuration file (res/raw's sensibill_config, JSON), as ConfigFileUtil reads it. */
public class ConfigFilePojo {
}
