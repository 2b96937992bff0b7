[playlist]
NumberOfEntries=1
File1={files}/live/live_sermon.wav
Title1=Dorrolia Sunday Service
Length1=-1
Version=2
