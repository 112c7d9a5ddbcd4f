<?xml version="1.0" encoding="UTF-8"?>
<!-- Phrase or wordform frequency result as CSV: a header line, then one line per item in list
     order with the quoted text (inner quotes doubled), its frequency and its length. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
        xmlns:b="http://syletor.com/textanz/alg/beans">
    <xsl:output method="text" encoding="UTF-8"/>

    <xsl:template match="/">
        <xsl:value-of select="if (b:phraseFrequencyResult) then 'Phrase' else 'Wordform'"/>
        <xsl:text>,Frequency,Length&#10;</xsl:text>
        <xsl:for-each select="*/*/b:item">
            <xsl:text>"</xsl:text>
            <xsl:value-of select="replace(b:phrase | b:wordform, '&quot;', '&quot;&quot;')"/>
            <xsl:value-of select="concat('&quot;,', @count, ',', @size, '&#10;')"/>
        </xsl:for-each>
    </xsl:template>
</xsl:stylesheet>
