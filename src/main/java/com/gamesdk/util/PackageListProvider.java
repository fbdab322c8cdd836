package com.gamesdk.util;

import java.util.List;

/**
 * Hands the game's three package lists to AppDataSaver.
 */
public interface PackageListProvider {
    List<String> getFirstList();

    List<String> getSecondList();

    List<String> getThirdList();
}
