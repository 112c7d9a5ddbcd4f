<?xml version="1.0" encoding="UTF-8"?>
<!-- Phrase or wordform frequency result as an HTML tag cloud: each item in list order, its font
     size growing with its count from 12px (the lowest count) to 36px (the highest). -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
        xmlns:b="http://syletor.com/textanz/alg/beans" exclude-result-prefixes="b">
    <xsl:output method="html" encoding="UTF-8" indent="yes"/>

    <xsl:template match="/">
        <xsl:variable name="items" select="*/*/b:item"/>
        <xsl:variable name="min" select="min($items/@count)"/>
        <xsl:variable name="max" select="max($items/@count)"/>
        <html>
            <head>
                <meta charset="UTF-8"/>
                <title>Textanz tag cloud</title>
            </head>
            <body>
                <p style="line-height: 1.6">
                    <xsl:for-each select="$items">
                        <xsl:variable name="size"
                                select="if ($max = $min) then 24 else 12 + round(24 * (@count - $min) div ($max - $min))"/>
                        <span style="font-size: {$size}px" title="{@count}">
                            <xsl:value-of select="b:phrase | b:wordform"/>
                        </span>
                        <xsl:text> </xsl:text>
                    </xsl:for-each>
                </p>
            </body>
        </html>
    </xsl:template>
</xsl:stylesheet>
