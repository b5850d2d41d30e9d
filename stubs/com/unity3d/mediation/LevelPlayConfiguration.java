package com.unity3d.mediation;

/** Stand-in for LevelPlay's configuration after init. */
public class LevelPlayConfiguration {
}
