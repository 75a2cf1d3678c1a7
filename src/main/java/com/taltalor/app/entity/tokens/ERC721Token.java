package com.taltalor.app.entity.tokens;

public class ERC721Token extends Token
{
}
