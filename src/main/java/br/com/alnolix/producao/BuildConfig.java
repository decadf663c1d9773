package br.com.alnolix.producao;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
