package org.cocos2dx.playblazer;

/**
 * The screens' name for the Playblazer client: every member is PlayblazerApi's.
 */
public final class SocialManager extends PlayblazerApi {
}
