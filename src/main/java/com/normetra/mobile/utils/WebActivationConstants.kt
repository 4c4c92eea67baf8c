package com.normetra.mobile.utils

/**
 * Test page for the web activation JavaScript bridge. It has four %s placeholders, filled in
 * order: the Normetra link, the Janus webapp link, the WebView URL, and the sid in the "Got it"
 * JSON. The buttons pass the input's raw text to normetraWebappEvents. The page shows the detail
 * of any "hasNativeSupport" event it receives.
 */
const val htmlForWebActivationCallCustomerTest = """
<html>
<head>
<script>
function callCustomer() {
    var j=document.getElementById("customerjson");
    normetraWebappEvents.callCustomerSupport(j.value);
}
function gotIt() {
    var j=document.getElementById("gotitjson");
    normetraWebappEvents.activationCompleteInfo(j.value);
}
function handler(evt) {
elem = document.getElementById("native_support");
elem.innerText = JSON.stringify(evt.detail);
}

window.addEventListener("hasNativeSupport", handler, false);
</script>
</head>
<body>
<h2>Javascript interface call test</h2>
<h3>Call customer support</h3>
<p>
<label>Json</label>
<input type="txt" name="json" size="100" id="customerjson" value='{"phone": "+133445566","endFlow": false}'><br>
<button name="callCustomer" onclick="callCustomer()" style="margin:10px">Call us</button>
</p><br><br>

<h3>Native support Event</h3>
<p id="native_support"></p>

<h3>Internal and External URL</h3>
<p><a href="https://www.google.com">Google</a></p>
<p><a href="%s">Normetra</a></p>
<p><a href="%s">Janus webapp</a></p>
<p><a href="%s">WebView URL</a></p>
<h3>Got it</h3>
<label>activationCompleteInfo json</label>
<input type="txt" name="jsongotit" size="40" id="gotitjson" value='{"cohort":"1", "sid":"%s", "planSku":"NEWUSER", "showSelfMonitoringFlow":"false"}'><br>
<button name="gotit" onclick="gotIt()" style="margin:10px">Got it</button>
</body>
</html>            
"""
